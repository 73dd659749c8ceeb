package com.lanvevo.chat.protocol.net.http.model.request.setting;

/**
 * Extra data ("esd") attached to a group ("rid").
 */
public class ResourceEsd {
    private final long resourceId;
    private final String extraData;

    public ResourceEsd(long resourceId, String extraData) {
        this.resourceId = resourceId;
        this.extraData = extraData;
    }

    public long getResourceId() {
        return resourceId;
    }

    public String getExtraData() {
        return extraData;
    }

    /** The group the extra data belongs to. */
    public long getChatId() {
        return resourceId;
    }

    /** An entity with no extra data is disabled. */
    public boolean isEnabled() {
        return extraData != null && !extraData.isEmpty();
    }
}

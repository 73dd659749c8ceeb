package com.lanvevo.chat.protocol.net.http.model.request.setting;

/**
 * A group ("rid") and its self-destruct mode ("esd", "1" on, "0" off).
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

    /** The group's self-destruct mode is switched on ("1"). */
    public boolean isEnabled() {
        return "1".equals(extraData);
    }
}

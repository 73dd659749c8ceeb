package com.lanvevo.app.net.api.request.model.params.resource;

/**
 * A group ("rid") and its "eromt" setting.
 */
public class ConversationRef {
    private final long resourceId;
    private final String eromt;

    public ConversationRef(long resourceId, String eromt) {
        this.resourceId = resourceId;
        this.eromt = eromt;
    }

    public long getResourceId() {
        return resourceId;
    }

    public String getEromt() {
        return eromt;
    }
}

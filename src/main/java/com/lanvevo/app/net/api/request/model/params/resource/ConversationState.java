package com.lanvevo.app.net.api.request.model.params.resource;

/**
 * The seat state ("ermarm") to set on a group ("rid"). The reply's event carries the same object
 * to the cache, which reads it as a conversation id and its status.
 */
public class ConversationState {
    private final long resourceId;
    private final String ermarm;

    public ConversationState(long resourceId, String ermarm) {
        this.resourceId = resourceId;
        this.ermarm = ermarm;
    }

    public long getResourceId() {
        return resourceId;
    }

    public String getErmarm() {
        return ermarm;
    }

    public long getConversationId() {
        return resourceId;
    }

    public String getStatus() {
        return ermarm;
    }
}

package com.lanvevo.app.net.api.request.model.params.resource;

/**
 * A member ("eromt") to take out of a group ("rid"); the reply's event carries it to the cache,
 * which drops that member from the group's conversation.
 */
public class ConversationRef {
    private final long resourceId;
    private final long targetId;

    public ConversationRef(long resourceId, long targetId) {
        this.resourceId = resourceId;
        this.targetId = targetId;
    }

    public long getResourceId() {
        return resourceId;
    }

    public String getEromt() {
        return String.valueOf(targetId);
    }

    public long getConversationId() {
        return resourceId;
    }

    public long getTargetId() {
        return targetId;
    }
}

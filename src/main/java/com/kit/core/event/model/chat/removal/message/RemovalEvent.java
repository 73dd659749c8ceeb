package com.kit.core.event.model.chat.removal.message;

/**
 * A message of a chat (owner) was removed.
 */
public class RemovalEvent {
    private final long messageId;
    private final long ownerId;

    public RemovalEvent(long messageId, long ownerId) {
        this.messageId = messageId;
        this.ownerId = ownerId;
    }

    public long messageId() {
        return messageId;
    }

    public long ownerId() {
        return ownerId;
    }
}

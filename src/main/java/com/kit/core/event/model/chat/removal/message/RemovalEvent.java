package com.kit.core.event.model.chat.removal.message;

/**
 * RemovalEvent.
 */
public class RemovalEvent {
    public long messageId() {
        return 0;
    }

    public long ownerId() {
        return 0;
    }
}

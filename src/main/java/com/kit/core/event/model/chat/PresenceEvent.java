package com.kit.core.event.model.chat;

/**
 * The presence of the peer of a chat (owner) changed.
 */
public class PresenceEvent {
    private final long ownerId;

    public PresenceEvent(long ownerId) {
        this.ownerId = ownerId;
    }

    public long ownerId() {
        return ownerId;
    }
}

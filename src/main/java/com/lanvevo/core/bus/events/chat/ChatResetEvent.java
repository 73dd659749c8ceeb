package com.lanvevo.core.bus.events.chat;

/**
 * A chat (owner) was reset and must be reloaded.
 */
public class ChatResetEvent {
    private final long ownerId;

    public ChatResetEvent(long ownerId) {
        this.ownerId = ownerId;
    }

    public long ownerId() {
        return ownerId;
    }
}

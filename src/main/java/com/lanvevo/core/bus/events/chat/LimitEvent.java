package com.lanvevo.core.bus.events.chat;

/**
 * The limit time of a chat (owner) changed.
 */
public class LimitEvent {
    private final long ownerId;
    private final long time;

    public LimitEvent(long ownerId, long time) {
        this.ownerId = ownerId;
        this.time = time;
    }

    public long ownerId() {
        return ownerId;
    }

    public long time() {
        return time;
    }
}

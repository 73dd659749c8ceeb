package com.lanvevo.core.bus.events.chat;

/**
 * LimitEvent.
 */
public class LimitEvent {
    public long ownerId() {
        return 0;
    }

    public long time() {
        return 0;
    }
}

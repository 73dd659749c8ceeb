package com.lanvevo.core.bus.events.chat;

/**
 * ChatResetEvent.
 */
public class ChatResetEvent {
    public long ownerId() {
        return 0;
    }
}

package com.kit.core.event.model.chat;

/**
 * PresenceEvent.
 */
public class PresenceEvent {
    public long ownerId() {
        return 0;
    }
}

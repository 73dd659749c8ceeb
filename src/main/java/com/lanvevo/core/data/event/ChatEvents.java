package com.lanvevo.core.data.event;

/**
 * ChatEvents.
 */
public class ChatEvents {
    private static final ChatEvents INSTANCE = new ChatEvents();

    public Object clear(long a0) {
        return null;
    }

    public static ChatEvents getInstance() {
        return INSTANCE;
    }

    public void notifyChanged(long a0) {
    }

    public void notifyMuted(long a0) {
    }

    public void notifyUnmuted(long a0) {
    }
}

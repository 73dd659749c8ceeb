package com.lanvevo.core.data.event;

import com.lanvevo.chat.manager.ChatStore;

/**
 * ChatEvents.
 */
public class ChatEvents {
    public Object clear(long a0) {
        return null;
    }

    public static ChatStore getInstance() {
        return null;
    }

    public void notifyChanged(long a0) {
    }

    public void notifyMuted(long a0) {
    }

    public void notifyUnmuted(long a0) {
    }
}

package com.lanvevo.core.manager.chat.state;

import com.lanvevo.chat.manager.ChatStore;

/**
 * ChatStateManager.
 */
public class ChatStateManager {
    public static ChatStore getInstance() {
        return null;
    }

    public void setMarker(long a0, long a1) {
    }

    public Object update(long a0, long a1) {
        return null;
    }
}

package com.lanvevo.core.data.store.chat;

import com.lanvevo.chat.manager.ChatStore;

/**
 * ChatStateStore.
 */
public class ChatStateStore {
    public static ChatStore getInstance() {
        return null;
    }

    public Object refresh(long a0) {
        return null;
    }
}

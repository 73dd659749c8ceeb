package com.lanvevo.core.data.store.chat;

import com.kit.core.data.store.api.ChatStateApi;

/**
 * ChatStateStore.
 */
public class ChatStateStore extends ChatStateApi {
    private static final ChatStateStore INSTANCE = new ChatStateStore();

    public static ChatStateStore getInstance() {
        return INSTANCE;
    }

    public Object refresh(long a0) {
        return null;
    }
}

package com.kit.core.data.store;

import com.google.common.collect.ImmutableSet;
import com.lanvevo.chat.state.ChatState;
import java.util.Map;

/**
 * ChatStateCache.
 */
public class ChatStateCache {
    private static final ChatStateCache INSTANCE = new ChatStateCache();

    public Object get(long a0) {
        return null;
    }

    public Map<Long,ChatState> getAll(ImmutableSet<Long> a0) {
        return new java.util.HashMap<>();
    }

    public static ChatStateCache getInstance() {
        return INSTANCE;
    }

    public void put(long a0, ChatState a1) {
    }

    public void putAll(Map<Long,ChatState> a0) {
    }
}

package com.lanvevo.core.manager.chat.cache.second;

import com.lanvevo.chat.manager.ChatStore;

/**
 * SecondCache.
 */
public class SecondCache {
    public Object clear(long a0) {
        return null;
    }

    public static ChatStore getInstance() {
        return null;
    }
}

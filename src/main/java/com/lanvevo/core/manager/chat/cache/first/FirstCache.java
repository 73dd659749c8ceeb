package com.lanvevo.core.manager.chat.cache.first;

import com.lanvevo.chat.manager.ChatStore;

/**
 * FirstCache.
 */
public class FirstCache {
    public Object clear(long a0) {
        return null;
    }

    public static ChatStore getInstance() {
        return null;
    }
}

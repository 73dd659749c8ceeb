package com.lanvevo.core.manager.chat.cache.third;

import com.lanvevo.chat.manager.ChatStore;

/**
 * ThirdCache.
 */
public class ThirdCache {
    public Object clear(long a0) {
        return null;
    }

    public static ChatStore getInstance() {
        return null;
    }
}

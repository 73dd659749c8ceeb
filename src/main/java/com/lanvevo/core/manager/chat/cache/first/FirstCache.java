package com.lanvevo.core.manager.chat.cache.first;

/**
 * FirstCache.
 */
public class FirstCache {
    private static final FirstCache INSTANCE = new FirstCache();

    public Object clear(long a0) {
        return null;
    }

    public static FirstCache getInstance() {
        return INSTANCE;
    }
}

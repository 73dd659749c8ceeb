package com.lanvevo.core.manager.chat.cache.second;

/**
 * SecondCache.
 */
public class SecondCache {
    private static final SecondCache INSTANCE = new SecondCache();

    public Object clear(long a0) {
        return null;
    }

    public static SecondCache getInstance() {
        return INSTANCE;
    }
}

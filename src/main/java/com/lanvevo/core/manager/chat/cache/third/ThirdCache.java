package com.lanvevo.core.manager.chat.cache.third;

/**
 * ThirdCache.
 */
public class ThirdCache {
    private static final ThirdCache INSTANCE = new ThirdCache();

    public Object clear(long a0) {
        return null;
    }

    public static ThirdCache getInstance() {
        return INSTANCE;
    }
}

package com.lanvevo.chat.data.store.message.cache.counter;

/**
 * CounterCacheImpl.
 */
public class CounterCacheImpl extends CounterCache {
    private static final CounterCacheImpl INSTANCE = new CounterCacheImpl();

    public static CounterCacheImpl getInstance() {
        return INSTANCE;
    }
}

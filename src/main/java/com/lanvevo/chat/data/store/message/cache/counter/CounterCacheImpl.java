package com.lanvevo.chat.data.store.message.cache.counter;

/**
 * The group chats' cache, one for the app.
 */
public class CounterCacheImpl extends CounterCache {
    private static final CounterCacheImpl INSTANCE = new CounterCacheImpl();

    public static CounterCacheImpl getInstance() {
        return INSTANCE;
    }
}

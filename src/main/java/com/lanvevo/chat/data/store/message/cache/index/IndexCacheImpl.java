package com.lanvevo.chat.data.store.message.cache.index;

/**
 * The group chats' cache, one for the app.
 */
public class IndexCacheImpl extends IndexCache {
    private static final IndexCacheImpl INSTANCE = new IndexCacheImpl();

    public static IndexCacheImpl getInstance() {
        return INSTANCE;
    }
}

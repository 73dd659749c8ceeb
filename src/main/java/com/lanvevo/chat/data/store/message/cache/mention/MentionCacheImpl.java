package com.lanvevo.chat.data.store.message.cache.mention;

/**
 * MentionCacheImpl.
 */
public class MentionCacheImpl extends MentionCache {
    private static final MentionCacheImpl INSTANCE = new MentionCacheImpl();

    public static MentionCacheImpl getInstance() {
        return INSTANCE;
    }
}

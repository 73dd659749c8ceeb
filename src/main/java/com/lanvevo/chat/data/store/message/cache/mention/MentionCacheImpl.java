package com.lanvevo.chat.data.store.message.cache.mention;

/**
 * The group chats' cache, one for the app.
 */
public class MentionCacheImpl extends MentionCache {
    private static final MentionCacheImpl INSTANCE = new MentionCacheImpl();

    public static MentionCacheImpl getInstance() {
        return INSTANCE;
    }
}

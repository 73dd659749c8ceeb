package com.lanvevo.chat.data.store.message.cache.mention;

import com.lanvevo.chat.data.store.message.MessageStore;

/**
 * MentionCacheImpl.
 */
public class MentionCacheImpl {
    public static MessageStore getInstance() {
        return null;
    }
}

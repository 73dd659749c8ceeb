package com.lanvevo.chat.data.store.message.cache.index;

import com.lanvevo.chat.data.store.message.MessageStore;

/**
 * IndexCacheImpl.
 */
public class IndexCacheImpl {
    public static MessageStore getInstance() {
        return null;
    }
}

package com.lanvevo.chat.data.store.message.cache.counter;

import com.lanvevo.chat.data.store.message.MessageStore;

/**
 * CounterCacheImpl.
 */
public class CounterCacheImpl {
    public static MessageStore getInstance() {
        return null;
    }
}

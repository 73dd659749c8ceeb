package com.lanvevo.chat.data.store.message.cache.counter;

import java.util.Set;

/**
 * CounterCache.
 */
public class CounterCache {
    public void removeAll(Object a0, long a1, Set<Long> a2) {
    }

    public void update(Object a0, long a1, long a2) {
    }
}

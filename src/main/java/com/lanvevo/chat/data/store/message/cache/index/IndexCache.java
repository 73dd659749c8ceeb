package com.lanvevo.chat.data.store.message.cache.index;

import java.util.Set;

/**
 * IndexCache.
 */
public class IndexCache {
    public void removeAll(Object a0, long a1, Set<Long> a2) {
    }

    public void update(Object a0, long a1, long a2) {
    }
}

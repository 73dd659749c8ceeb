package com.lanvevo.chat.data.store.message.cache.mention;

import java.util.Set;

/**
 * MentionCache.
 */
public class MentionCache {
    public void removeAll(Object a0, long a1, Set<Long> a2) {
    }

    public void update(Object a0, long a1, long a2) {
    }
}

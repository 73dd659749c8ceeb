package com.lanvevo.chat.data.store;

import com.core.common.data.cache.chat.read.ReadState;

/**
 * UnreadCache.
 */
public class UnreadCache extends ReadState {
    private static final UnreadCache INSTANCE = new UnreadCache();

    public Object clear(long a0) {
        return null;
    }

    public static UnreadCache getInstance() {
        return INSTANCE;
    }

    public void setUnread(long a0, long a1) {
    }
}

package com.lanvevo.chat.data.store;

import com.lanvevo.chat.data.store.message.MessageStore;

/**
 * UnreadCache.
 */
public class UnreadCache {
    public Object clear(long a0) {
        return null;
    }

    public static MessageStore getInstance() {
        return null;
    }

    public void setUnread(long a0, long a1) {
    }
}

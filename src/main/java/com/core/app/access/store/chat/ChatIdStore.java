package com.core.app.access.store.chat;

/**
 * ChatIdStore.
 */
public class ChatIdStore {
    public long getGroupId(long a0) {
        return 0;
    }
}

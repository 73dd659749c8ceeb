package com.core.app.access.store.chat;

/**
 * ChatIdStore.
 */
public class ChatIdStore {
    public long getGroupId(long targetId) {
        return 0;
    }
}

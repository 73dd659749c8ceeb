package com.lanvevo.chat.data.draft;

import com.lanvevo.chat.data.store.message.MessageStore;

/**
 * DraftStore.
 */
public class DraftStore {
    public void delete(long a0) {
    }

    public static MessageStore getInstance() {
        return null;
    }

    public Object markRead(long a0) {
        return null;
    }

    public void markUnread(long a0) {
    }

    public Object refresh(long a0) {
        return null;
    }
}

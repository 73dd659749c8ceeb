package com.lanvevo.chat.data.draft;

/**
 * DraftStore.
 */
public class DraftStore {
    private static final DraftStore INSTANCE = new DraftStore();

    public void delete(long a0) {
    }

    public static DraftStore getInstance() {
        return INSTANCE;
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

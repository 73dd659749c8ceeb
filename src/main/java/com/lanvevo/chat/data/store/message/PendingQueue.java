package com.lanvevo.chat.data.store.message;

/**
 * PendingQueue.
 */
public class PendingQueue {
    public static MessageStore getInstance() {
        return null;
    }

    public Object remove(long a0) {
        return null;
    }
}

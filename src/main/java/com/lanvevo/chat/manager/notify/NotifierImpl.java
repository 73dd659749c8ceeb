package com.lanvevo.chat.manager.notify;

import com.lanvevo.chat.data.store.message.MessageStore;

/**
 * NotifierImpl.
 */
public class NotifierImpl {
    public static MessageStore getInstance() {
        return null;
    }

    public void onAcked(long a0, long a1) {
    }

    public void onKeyConsumed(String a0) {
    }

    public void onReadBySelf(long a0, long a1) {
    }

    public void onRemoval(long a0, long a1, String a2, int a3) {
    }

    public void onRevoked(long a0, long a1) {
    }
}

package com.lanvevo.chat.manager.conversation.pin;

import com.lanvevo.chat.data.store.message.MessageStore;

/**
 * PinCache.
 */
public class PinCache {
    public static MessageStore getInstance() {
        return null;
    }

    public void setSeq(long a0, long a1) {
    }

    public void updatePeerSeq(long a0, long a1) {
    }

    public void updateSeq(long a0, long a1) {
    }
}

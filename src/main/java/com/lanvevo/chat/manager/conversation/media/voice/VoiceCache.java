package com.lanvevo.chat.manager.conversation.media.voice;

import com.lanvevo.chat.data.store.message.MessageStore;

/**
 * VoiceCache.
 */
public class VoiceCache {
    public Object clear(long a0) {
        return null;
    }

    public static MessageStore getInstance() {
        return null;
    }
}

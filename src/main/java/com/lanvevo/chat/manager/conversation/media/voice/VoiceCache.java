package com.lanvevo.chat.manager.conversation.media.voice;

/**
 * VoiceCache.
 */
public class VoiceCache {
    private static final VoiceCache INSTANCE = new VoiceCache();

    public Object clear(long a0) {
        return null;
    }

    public static VoiceCache getInstance() {
        return INSTANCE;
    }
}

package com.lanvevo.chat.manager.conversation.media.voice;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The local paths of the voice messages each chat has loaded for playing, by chat id; a chat's entries go with the chat.
 */
public class VoiceCache {
    private static final VoiceCache INSTANCE = new VoiceCache();

    private final Map<Long, List<String>> paths = new ConcurrentHashMap<>();

    public static VoiceCache getInstance() {
        return INSTANCE;
    }

    /** Forgets the chat's entries and hands back those it held, or null when it held none. */
    public List<String> clear(long chatId) {
        return paths.remove(chatId);
    }
}

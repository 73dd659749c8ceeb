package com.lanvevo.chat.manager.conversation.media.album;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The local paths of the pictures and videos each chat's album has loaded, by chat id; a chat's entries go with the chat.
 */
public class AlbumCache {
    private static final AlbumCache INSTANCE = new AlbumCache();

    private final Map<Long, List<String>> paths = new ConcurrentHashMap<>();

    public static AlbumCache getInstance() {
        return INSTANCE;
    }

    /** Forgets the chat's entries and hands back those it held, or null when it held none. */
    public List<String> clear(long chatId) {
        return paths.remove(chatId);
    }
}

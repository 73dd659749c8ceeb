package com.lanvevo.chat.manager.conversation.media.album;

/**
 * AlbumCache.
 */
public class AlbumCache {
    private static final AlbumCache INSTANCE = new AlbumCache();

    public Object clear(long a0) {
        return null;
    }

    public static AlbumCache getInstance() {
        return INSTANCE;
    }
}

package com.lanvevo.chat.manager.conversation.media.album;

import com.lanvevo.chat.data.store.message.MessageStore;

/**
 * AlbumCache.
 */
public class AlbumCache {
    public Object clear(long a0) {
        return null;
    }

    public static MessageStore getInstance() {
        return null;
    }
}

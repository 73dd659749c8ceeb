package com.lanvevo.chat.data.store.message.sticker;

import com.lanvevo.chat.data.store.message.MessageStore;

/**
 * StickerCache.
 */
public class StickerCache {
    public static MessageStore getInstance() {
        return null;
    }

    public Object update(Object a0) {
        return null;
    }
}

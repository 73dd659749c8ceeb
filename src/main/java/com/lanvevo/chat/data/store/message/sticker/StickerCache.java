package com.lanvevo.chat.data.store.message.sticker;

/**
 * StickerCache.
 */
public class StickerCache extends StickerCacheView {
    private static final StickerCache INSTANCE = new StickerCache();

    public static StickerCache getInstance() {
        return INSTANCE;
    }

    public void update(Object a0) {
    }
}

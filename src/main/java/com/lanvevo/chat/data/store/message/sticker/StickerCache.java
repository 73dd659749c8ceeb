package com.lanvevo.chat.data.store.message.sticker;

/**
 * The group stickers as the last change event gave them.
 */
public class StickerCache extends StickerCacheView {
    private static final StickerCache INSTANCE = new StickerCache();

    private volatile Object sticker;

    public static StickerCache getInstance() {
        return INSTANCE;
    }

    public void update(Object sticker) {
        this.sticker = sticker;
    }
}

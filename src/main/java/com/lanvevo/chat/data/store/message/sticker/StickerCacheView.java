package com.lanvevo.chat.data.store.message.sticker;

/**
 * StickerCacheView.
 */
public class StickerCacheView {
}

package com.messaging.sdk.model.message;

/**
 * StickerItem.
 */
public interface StickerItem {
}

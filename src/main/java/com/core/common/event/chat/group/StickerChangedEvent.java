package com.core.common.event.chat.group;

/**
 * StickerChangedEvent.
 */
public class StickerChangedEvent {
    public Object getSticker() {
        return null;
    }
}

package com.core.common.event.chat.group;

/**
 * The sticker set of a group changed; carries the sticker the sticker cache takes.
 */
public class StickerChangedEvent {
    private final Object sticker;

    public StickerChangedEvent(Object sticker) {
        this.sticker = sticker;
    }

    public Object getSticker() {
        return sticker;
    }
}

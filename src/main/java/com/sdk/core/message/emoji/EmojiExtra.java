package com.sdk.core.message.emoji;

/**
 * Extra data kept with a collected emoticon: where it was collected from.
 */
public final class EmojiExtra {

    private final String source;

    public EmojiExtra(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}

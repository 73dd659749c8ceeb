package com.chat.message.model.text.entity;

/**
 * A stretch of a message text: where it starts and how many characters it covers.
 */
public final class Range {

    private final int offset;
    private final int length;

    public Range(int offset, int length) {
        this.offset = offset;
        this.length = length;
    }

    public int getOffset() {
        return offset;
    }

    public int getLength() {
        return length;
    }
}

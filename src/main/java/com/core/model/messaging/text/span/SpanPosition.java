package com.core.model.messaging.text.span;

/** Where a span lies in a text: its first character and its length. */
public final class SpanPosition {

    private final int start;
    private final int length;

    public SpanPosition(int start, int length) {
        this.start = start;
        this.length = length;
    }

    public int getStart() {
        return start;
    }

    public int getLength() {
        return length;
    }
}

package com.core.framework.runtime.core.entity.search.index;

/**
 * One searchable message: its seq in the chat and the text it is found by.
 */
public class IndexEntry {
    private final long seq;
    private final String text;

    public IndexEntry(long seq, String text) {
        this.seq = seq;
        this.text = text;
    }

    public long getSeq() {
        return seq;
    }

    public String getText() {
        return text;
    }
}

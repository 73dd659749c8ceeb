package com.kit.client.base.api.search.index.entry;

/**
 * One searchable private chat message: its id and the text it is found by.
 */
public class SearchEntry {
    private final long messageId;
    private final String text;

    public SearchEntry(long messageId, String text) {
        this.messageId = messageId;
        this.text = text;
    }

    public long getMessageId() {
        return messageId;
    }

    public String getText() {
        return text;
    }
}

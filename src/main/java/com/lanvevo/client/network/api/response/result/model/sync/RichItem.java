package com.lanvevo.client.network.api.response.result.model.sync;

/**
 * One chat of the "srich" section of the sync reply: the chat ("rid") and its cursor ("cs").
 */
public class RichItem {
    private final long chatId;
    private final long cursor;

    public RichItem(long chatId, long cursor) {
        this.chatId = chatId;
        this.cursor = cursor;
    }

    public long getChatId() {
        return chatId;
    }

    public long getCursor() {
        return cursor;
    }
}

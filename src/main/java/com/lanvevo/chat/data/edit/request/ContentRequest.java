package com.lanvevo.chat.data.edit.request;

/**
 * ContentRequest.
 */
public class ContentRequest {
    private Object userId;
    private long chatId;
    private int messageType;
    private String oldKey;

    public ContentRequest(Object userId, long chatId, int messageType, String oldKey) {
        this.userId = userId;
        this.chatId = chatId;
        this.messageType = messageType;
        this.oldKey = oldKey;
    }
}

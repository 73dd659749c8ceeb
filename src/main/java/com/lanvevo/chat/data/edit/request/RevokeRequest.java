package com.lanvevo.chat.data.edit.request;

/**
 * RevokeRequest.
 */
public class RevokeRequest {
    private Object userId;
    private long chatId;
    private int messageType;
    private long messageId;

    public RevokeRequest(Object userId, long chatId, int messageType, long messageId) {
        this.userId = userId;
        this.chatId = chatId;
        this.messageType = messageType;
        this.messageId = messageId;
    }
}

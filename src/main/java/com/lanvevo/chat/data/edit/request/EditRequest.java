package com.lanvevo.chat.data.edit.request;

/**
 * EditRequest.
 */
public class EditRequest {
    private Object userId;
    private long chatId;
    private int messageType;
    private long messageId;

    public EditRequest(Object userId, long chatId, int messageType, long messageId) {
        this.userId = userId;
        this.chatId = chatId;
        this.messageType = messageType;
        this.messageId = messageId;
    }
}

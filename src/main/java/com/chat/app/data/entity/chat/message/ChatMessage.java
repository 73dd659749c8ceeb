package com.chat.app.data.entity.chat.message;

/**
 * ChatMessage.
 */
public class ChatMessage {
    public long getSenderId() {
        return 0;
    }
}

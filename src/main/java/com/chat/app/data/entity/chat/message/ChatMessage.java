package com.chat.app.data.entity.chat.message;

/**
 * ChatMessage.
 */
public class ChatMessage {
    public Object getSenderId() {
        return null;
    }
}

package com.core.common.data.entity.message.chat;

/**
 * ChatMessage.
 */
public class ChatMessage {
    public Object getDirection() {
        return null;
    }
}

package com.core.common.data.entity.message.chat;

/**
 * ChatMessage.
 */
public class ChatMessage {
    public int getDirection() {
        return 0;
    }
}

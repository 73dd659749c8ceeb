package com.lanvevo.core.net.im.model.chat.room.message;

/**
 * EmptyChatMessage.
 */
public class EmptyChatMessage {
    public static ChatMessage getInstance() {
        return null;
    }
}

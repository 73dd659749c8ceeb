package com.lanvevo.core.net.im.model.chat.room.message;

/**
 * EmptyChatMessage.
 */
public class EmptyChatMessage extends ChatMessage {
    private static final EmptyChatMessage INSTANCE = new EmptyChatMessage();

    public static EmptyChatMessage getInstance() {
        return INSTANCE;
    }
}

package com.lanvevo.chat.manager;

/**
 * ChatStrategy.
 */
public class ChatStrategy {
    private static final ChatStrategy INSTANCE = new ChatStrategy();

    public static ChatStrategy getInstance() {
        return INSTANCE;
    }
}

package com.lanvevo.chat.manager;

/**
 * ChatStrategy.
 */
public class ChatStrategy {
    public static ChatStore getInstance() {
        return null;
    }
}

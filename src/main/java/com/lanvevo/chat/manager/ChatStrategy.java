package com.lanvevo.chat.manager;

import com.google.common.base.Optional;

/**
 * ChatStrategy.
 */
public class ChatStrategy {
    private static final ChatStrategy INSTANCE = new ChatStrategy();

    public static ChatStrategy getInstance() {
        return INSTANCE;
    }

    public boolean isAllowed(long chatId, Object senderId) {
        return false;
    }

    public void update(Object chatId, Object senderId, Optional<Object> announcement) {
    }
}

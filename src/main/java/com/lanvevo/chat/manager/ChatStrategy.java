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

    public boolean isAllowed(long a0, Object a1) {
        return false;
    }

    public void update(Object a0, Object a1, Optional<Object> a2) {
    }
}

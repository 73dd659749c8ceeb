package com.core.app.access;

import com.core.data.chat.type.ChatType;

/**
 * ChatStateTracker.
 */
public class ChatStateTracker {
    private static final ChatStateTracker INSTANCE = new ChatStateTracker();

    public static ChatStateTracker getInstance() {
        return INSTANCE;
    }

    public void markRead(ChatType a0, long a1, Object a2) {
    }

    public void notifyChanged(ChatType a0, long a1) {
    }
}

package com.core.app.access;

import com.core.data.chat.type.ChatType;
import com.lanvevo.facade.manager.registry.ChatRegistry;

/**
 * ChatStateTracker.
 */
public class ChatStateTracker {
    public static ChatRegistry getInstance() {
        return null;
    }

    public void notifyChanged(ChatType a0, long a1) {
    }
}

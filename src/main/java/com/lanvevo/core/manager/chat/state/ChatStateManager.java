package com.lanvevo.core.manager.chat.state;

import com.kit.core.manager.source.state.StateSource;

/**
 * ChatStateManager.
 */
public class ChatStateManager extends StateSource {
    private static final ChatStateManager INSTANCE = new ChatStateManager();

    public static ChatStateManager getInstance() {
        return INSTANCE;
    }

    public void setMarker(long a0, long a1) {
    }

    public Object update(long a0, long a1) {
        return null;
    }
}

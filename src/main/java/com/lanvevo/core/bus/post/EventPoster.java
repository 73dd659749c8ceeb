package com.lanvevo.core.bus.post;

import com.lanvevo.chat.manager.ChatStore;

/**
 * EventPoster.
 */
public class EventPoster {
    public static ChatStore getInstance() {
        return null;
    }

    public void postRemoved(long a0, String a1) {
    }
}

package com.lanvevo.core.data.store.chat.presence;

import com.lanvevo.chat.manager.ChatStore;

/**
 * PresenceStore.
 */
public class PresenceStore {
    public static ChatStore getInstance() {
        return null;
    }

    public Object update(Object a0) {
        return null;
    }
}

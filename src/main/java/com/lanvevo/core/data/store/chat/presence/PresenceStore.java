package com.lanvevo.core.data.store.chat.presence;

/**
 * PresenceStore.
 */
public class PresenceStore extends PresenceApi {
    private static final PresenceStore INSTANCE = new PresenceStore();

    public static PresenceStore getInstance() {
        return INSTANCE;
    }

    public void update(long a0) {
    }
}

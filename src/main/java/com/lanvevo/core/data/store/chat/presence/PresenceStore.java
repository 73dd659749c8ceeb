package com.lanvevo.core.data.store.chat.presence;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * When the presence of each private chat's peer last changed, by chat (owner) id.
 */
public class PresenceStore extends PresenceApi {
    private static final PresenceStore INSTANCE = new PresenceStore();

    private final Map<Long, Long> changedAt = new ConcurrentHashMap<>();

    public static PresenceStore getInstance() {
        return INSTANCE;
    }

    public void update(long ownerId) {
        changedAt.put(ownerId, System.currentTimeMillis());
    }
}

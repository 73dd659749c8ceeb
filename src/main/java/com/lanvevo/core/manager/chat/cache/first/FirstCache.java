package com.lanvevo.core.manager.chat.cache.first;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The first of the private chats' three in-memory caches of loaded message ids, by chat; a chat's
 * entry goes when the chat is reset.
 */
public class FirstCache {
    private static final FirstCache INSTANCE = new FirstCache();

    private final Map<Long, Set<Long>> ids = new ConcurrentHashMap<>();

    /** Forgets the chat's entry and hands back the ids it held, or null when it held none. */
    public Set<Long> clear(long ownerId) {
        return ids.remove(ownerId);
    }

    public static FirstCache getInstance() {
        return INSTANCE;
    }
}

package com.lanvevo.chat.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The unread badge count of each private chat, by chat owner id, kept in memory.
 */
public final class BadgeStore {
    private static final BadgeStore INSTANCE = new BadgeStore();

    private final Map<Long, Integer> badges = new ConcurrentHashMap<>();

    public static BadgeStore getInstance() {
        return INSTANCE;
    }

    public int get(long ownerId) {
        Integer count = badges.get(ownerId);
        return count == null ? 0 : count;
    }

    public void set(long ownerId, int count) {
        badges.put(ownerId, count);
    }

    /** A chat with no badge reads as 0. */
    public void reset(long ownerId) {
        badges.remove(ownerId);
    }
}

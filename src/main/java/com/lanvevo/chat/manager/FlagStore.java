package com.lanvevo.chat.manager;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The private chats flagged by the user, by chat owner id, kept in memory.
 */
public final class FlagStore {
    private static final FlagStore INSTANCE = new FlagStore();

    private final Set<Long> flagged = ConcurrentHashMap.newKeySet();

    public static FlagStore getInstance() {
        return INSTANCE;
    }

    public void add(long ownerId) {
        flagged.add(ownerId);
    }

    public void remove(long ownerId) {
        flagged.remove(ownerId);
    }

    /** Same as remove: the chat's flag is dropped with its history. */
    public void clear(long ownerId) {
        flagged.remove(ownerId);
    }

    public boolean contains(long ownerId) {
        return flagged.contains(ownerId);
    }
}

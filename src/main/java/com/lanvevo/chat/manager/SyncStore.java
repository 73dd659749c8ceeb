package com.lanvevo.chat.manager;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the message sync must skip, per signed-in user: the message keys removed here, and for
 * each chat the message id up to which its history was dropped. A cleared chat starts over.
 */
public final class SyncStore {
    private static final SyncStore INSTANCE = new SyncStore();

    private final Map<Long, Set<String>> removed = new ConcurrentHashMap<>();
    private final Map<Long, Map<Long, Long>> droppedUpTo = new ConcurrentHashMap<>();

    private SyncStore() {
    }

    public static SyncStore getInstance() {
        return INSTANCE;
    }

    public void markRemoved(long userId, String mdId) {
        removed.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet()).add(mdId);
    }

    public void clearChat(long userId, long ownerId) {
        Map<Long, Long> chats = droppedUpTo.get(userId);
        if (chats != null) {
            chats.remove(ownerId);
        }
    }

    /** Keeps the highest id a chat's history was dropped up to. */
    public void removeBefore(long userId, long ownerId, long mdId) {
        droppedUpTo.computeIfAbsent(userId, k -> new ConcurrentHashMap<>()).merge(ownerId, mdId, Math::max);
    }
}

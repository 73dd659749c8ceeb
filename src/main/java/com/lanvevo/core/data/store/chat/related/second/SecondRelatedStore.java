package com.lanvevo.core.data.store.chat.related.second;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The second related list of message ids, kept in memory per user and chat.
 */
public class SecondRelatedStore extends SecondRelatedApi {
    private static final SecondRelatedStore INSTANCE = new SecondRelatedStore();

    private final Map<String, Set<Long>> ids = new ConcurrentHashMap<>();

    public static SecondRelatedStore getInstance() {
        return INSTANCE;
    }

    @Override
    public void clear(long userId, long ownerId, long messageId) {
        Set<Long> chatIds = ids.get(userId + ":" + ownerId);
        if (chatIds != null) {
            chatIds.remove(messageId);
        }
    }

    @Override
    public void remove(long userId, long ownerId, Collection<Long> messageIds) {
        Set<Long> chatIds = ids.get(userId + ":" + ownerId);
        if (chatIds != null) {
            chatIds.removeAll(messageIds);
        }
    }
}

package com.lanvevo.core.data.store.chat.related.third;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The third related list of message ids, kept in memory per user and chat.
 */
public class ThirdRelatedStore extends ThirdRelatedApi {
    private static final ThirdRelatedStore INSTANCE = new ThirdRelatedStore();

    private final Map<String, Set<Long>> ids = new ConcurrentHashMap<>();

    public static ThirdRelatedStore getInstance() {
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

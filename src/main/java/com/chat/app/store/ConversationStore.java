package com.chat.app.store;

import com.google.common.base.Optional;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The latest sender of each conversation, which the recall handlers read before clearing a
 * conversation.
 */
public final class ConversationStore {
    private final Map<Long, Long> latestSenders = new ConcurrentHashMap<>();

    public Optional<Long> findUserId(long conversationId) {
        return Optional.fromNullable(latestSenders.get(conversationId));
    }

    public void setUserId(long conversationId, long userId) {
        latestSenders.put(conversationId, userId);
    }

    public void clear(long conversationId) {
        latestSenders.remove(conversationId);
    }
}

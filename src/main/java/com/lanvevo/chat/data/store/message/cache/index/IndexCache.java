package com.lanvevo.chat.data.store.message.cache.index;

import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * The seqs of the messages of each chat that the search index holds, per user and chat.
 */
public class IndexCache {
    private final Map<String, NavigableSet<Long>> seqs = new ConcurrentHashMap<>();

    private static String key(long userId, long chatId) {
        return userId + ":" + chatId;
    }

    public void update(long userId, long chatId, long seq) {
        String key = key(userId, chatId);
        NavigableSet<Long> chatSeqs = seqs.computeIfAbsent(key, k -> new ConcurrentSkipListSet<>());
        chatSeqs.add(seq);
    }

    public void removeAll(long userId, long chatId, Set<Long> removed) {
        NavigableSet<Long> chatSeqs = seqs.get(key(userId, chatId));
        if (chatSeqs != null) {
            chatSeqs.removeAll(removed);
        }
    }
}

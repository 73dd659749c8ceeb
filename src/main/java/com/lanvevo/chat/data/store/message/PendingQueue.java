package com.lanvevo.chat.data.store.message;

import com.core.common.data.cache.chat.PendingQueueView;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The group chats' messages waiting for the server's ack: chat id to their seqs.
 */
public class PendingQueue extends PendingQueueView {
    private static final PendingQueue INSTANCE = new PendingQueue();

    private final Map<Long, Set<Long>> pending = new ConcurrentHashMap<>();

    public static PendingQueue getInstance() {
        return INSTANCE;
    }

    /** Drops the chat's entry and hands back the seqs it held, or null. */
    public Set<Long> remove(long chatId) {
        return pending.remove(chatId);
    }
}

package com.lanvevo.chat.data.store.message;

import com.core.common.data.cache.chat.PendingQueueView;

/**
 * PendingQueue.
 */
public class PendingQueue extends PendingQueueView {
    private static final PendingQueue INSTANCE = new PendingQueue();

    public static PendingQueue getInstance() {
        return INSTANCE;
    }

    public Object remove(long a0) {
        return null;
    }
}

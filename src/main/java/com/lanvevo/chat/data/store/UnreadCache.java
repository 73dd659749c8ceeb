package com.lanvevo.chat.data.store;

import com.core.common.data.cache.chat.read.ReadState;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The unread marker of each group chat: the seq from which its messages count as unread.
 */
public class UnreadCache extends ReadState {
    private static final UnreadCache INSTANCE = new UnreadCache();

    private final Map<Long, Long> markers = new ConcurrentHashMap<>();

    /** Drops the chat's marker and hands back the seq it held, or null. */
    public Long clear(long chatId) {
        return markers.remove(chatId);
    }

    public static UnreadCache getInstance() {
        return INSTANCE;
    }

    public void setUnread(long chatId, long seq) {
        markers.put(chatId, seq);
    }
}

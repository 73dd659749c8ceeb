package com.lanvevo.chat.manager.conversation.pin;

import com.core.common.api.store.pin.PinStore;
import com.core.data.chat.type.ChatType;
import com.lanvevo.core.manager.CacheManager;

/**
 * The pins of the group chats, kept in each chat's state, with the read positions of pinned
 * chats.
 */
public class PinCache extends PinStore {
    private static final PinCache INSTANCE = new PinCache();

    public static PinCache getInstance() {
        return INSTANCE;
    }

    public void pin(ChatType type, long chatId) {
        CacheManager.getInstance().getOrCreate(chatId).setPinned(true);
    }

    public void setSeq(long a0, long a1) {
    }

    public void updatePeerSeq(long a0, long a1) {
    }

    public void updateSeq(long a0, long a1) {
    }
}

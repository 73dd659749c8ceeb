package com.lanvevo.chat.manager.conversation.pin;

import com.core.common.api.store.pin.PinStore;
import com.core.data.chat.type.ChatType;

/**
 * PinCache.
 */
public class PinCache extends PinStore {
    private static final PinCache INSTANCE = new PinCache();

    public static PinCache getInstance() {
        return INSTANCE;
    }

    public void pin(ChatType a0, long a1) {
    }

    public void setSeq(long a0, long a1) {
    }

    public void updatePeerSeq(long a0, long a1) {
    }

    public void updateSeq(long a0, long a1) {
    }
}

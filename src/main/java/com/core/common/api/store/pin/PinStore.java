package com.core.common.api.store.pin;

import com.core.data.chat.type.ChatType;

/**
 * PinStore.
 */
public class PinStore {
    public boolean isPinned(ChatType a0, long a1) {
        return false;
    }

    public void unpin(ChatType a0, long a1) {
    }
}

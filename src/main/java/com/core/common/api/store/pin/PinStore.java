package com.core.common.api.store.pin;

import com.core.data.chat.type.ChatType;
import com.google.common.base.Optional;
import com.lanvevo.chat.state.ChatState;
import com.lanvevo.core.manager.CacheManager;

/**
 * Which chats are pinned to the top of the chat list; the pin is kept in each chat's state.
 */
public class PinStore {
    private static final PinStore INSTANCE = new PinStore();

    public static PinStore getInstance() {
        return INSTANCE;
    }

    public boolean isPinned(ChatType type, long chatId) {
        Optional<ChatState> state = CacheManager.getInstance().find(chatId);
        return state.isPresent() && state.get().isPinned();
    }

    public void unpin(ChatType type, long chatId) {
        Optional<ChatState> state = CacheManager.getInstance().find(chatId);
        if (state.isPresent()) {
            state.get().setPinned(false);
        }
    }
}

package com.core.common.api.store.pin;

import com.core.data.chat.type.ChatType;
import com.lanvevo.android.cache.PreferenceStore;

/**
 * Which chats are pinned to the top of the chat list, by chat id (the room id of group and secured
 * chats, the user id of private ones); kept in the preferences, so a pin survives a restart.
 */
public class PinStore {
    private static final PinStore INSTANCE = new PinStore();

    public static PinStore getInstance() {
        return INSTANCE;
    }

    public boolean isPinned(ChatType type, long chatId) {
        return PreferenceStore.getBoolean(key(chatId));
    }

    public void unpin(ChatType type, long chatId) {
        PreferenceStore.remove(key(chatId));
    }

    protected static String key(long chatId) {
        return "pinned_" + chatId;
    }
}

package com.lanvevo.facade.api;

import com.core.data.chat.type.ChatType;
import com.lanvevo.android.cache.PreferenceStore;

/**
 * Which chats the user keeps at the top of the conversation list, by chat type and target id.
 * Kept on this client in the preferences, so the choice survives a restart.
 */
public final class TopMostManager {

    private static final TopMostManager INSTANCE = new TopMostManager();

    private TopMostManager() {
    }

    public static TopMostManager getInstance() {
        return INSTANCE;
    }

    public void setTopMost(ChatType chatType, long targetId) {
        PreferenceStore.putBoolean(key(chatType, targetId), true);
    }

    public void cancelTopMost(ChatType chatType, long targetId) {
        PreferenceStore.remove(key(chatType, targetId));
    }

    public boolean isTopMost(ChatType chatType, long targetId) {
        return PreferenceStore.getBoolean(key(chatType, targetId));
    }

    private static String key(ChatType chatType, long targetId) {
        return "top_most_" + chatType.name() + "_" + targetId;
    }
}

package com.lanvevo.facade.api;

import com.core.data.chat.type.ChatType;

/** Which chats are kept out of sight: a hidden group chat is locked, and no notification shows its messages. */
public class ChatLockManager {

    private static final ChatLockManager INSTANCE = new ChatLockManager();

    public static ChatLockManager getInstance() {
        return INSTANCE;
    }

    public boolean isLocked(long chatId, ChatType chatType) {
        return chatType == ChatType.GROUP_CHAT && GroupManager.getInstance().getChatState(chatId).isHidden();
    }
}

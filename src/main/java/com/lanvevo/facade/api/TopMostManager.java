package com.lanvevo.facade.api;

import com.core.data.chat.type.ChatType;
import com.lanvevo.chat.manager.conversation.pin.PinCache;

/**
 * Which chats the user keeps at the top of the conversation list, by chat type and target id:
 * the chat list's own pins.
 */
public final class TopMostManager {

    private static final TopMostManager INSTANCE = new TopMostManager();

    private TopMostManager() {
    }

    public static TopMostManager getInstance() {
        return INSTANCE;
    }

    public void setTopMost(ChatType chatType, long targetId) {
        ConversationListFacade.getInstance().setSticky(chatType, targetId);
    }

    public void cancelTopMost(ChatType chatType, long targetId) {
        ConversationListFacade.getInstance().cancelSticky(chatType, targetId);
    }

    public boolean isTopMost(ChatType chatType, long targetId) {
        return PinCache.getInstance().isPinned(chatType, targetId);
    }
}

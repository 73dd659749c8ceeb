package com.lanvevo.facade.api;

import com.core.data.chat.type.ChatType;
import com.lanvevo.chat.manager.conversation.pin.PinCache;

import yx.parrot.im.chat2.TaskExecutor;

/**
 * Which chats the user keeps at the top of the conversation list, by chat type and target id:
 * the chat list's own pins; a change reloads the chat list.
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
        TaskExecutor.getInstance().refreshConversationList();
    }

    public void cancelTopMost(ChatType chatType, long targetId) {
        ConversationListFacade.getInstance().cancelSticky(chatType, targetId);
        TaskExecutor.getInstance().refreshConversationList();
    }

    public boolean isTopMost(ChatType chatType, long targetId) {
        return PinCache.getInstance().isPinned(chatType, targetId);
    }
}

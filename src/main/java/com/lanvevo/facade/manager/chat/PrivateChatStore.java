package com.lanvevo.facade.manager.chat;

import com.core.app.model.conversation.ChatEvent;
import com.lanvevo.chat.manager.ChatStore;

/**
 * PrivateChatStore.
 */
public class PrivateChatStore extends ChatStore {
    public void sendEvent(long targetId, ChatEvent event) {
    }
}

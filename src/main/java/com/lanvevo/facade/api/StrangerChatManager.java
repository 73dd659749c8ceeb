package com.lanvevo.facade.api;

import com.app.chat.data.model.conversation.contact.Stranger;
import com.lanvevo.chat.manager.ChatManager;

import java.util.HashSet;
import java.util.Set;

/**
 * The stranger-chat archive of the chat list: the private chats with users who are not contacts.
 */
public final class StrangerChatManager {

    private static final StrangerChatManager INSTANCE = new StrangerChatManager();

    private StrangerChatManager() {
    }

    public static StrangerChatManager getInstance() {
        return INSTANCE;
    }

    /** Deletes every stranger conversation of the current account. */
    public void clearAll() {
        Set<Long> ownerIds = new HashSet<>();
        for (Stranger stranger : ChatManager.getInstance().strangers()) {
            ownerIds.add(stranger.ownerId());
        }
        ChatManager.getInstance().deleteConversations(ownerIds);
    }
}

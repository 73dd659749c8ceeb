package com.lanvevo.facade.manager;

import com.app.chat.data.model.conversation.contact.Stranger;
import com.lanvevo.chat.manager.ChatManager;

/**
 * Tells whether a private chat's peer is a stranger, that is, listed among the stranger chats of
 * the current account.
 */
public final class StrangerManager {

    private static final StrangerManager INSTANCE = new StrangerManager();

    private StrangerManager() {
    }

    public static StrangerManager getInstance() {
        return INSTANCE;
    }

    public boolean isStranger(long userId) {
        for (Stranger stranger : ChatManager.getInstance().strangers()) {
            if (stranger.ownerId() == userId) {
                return true;
            }
        }
        return false;
    }
}

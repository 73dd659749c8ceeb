package com.lanvevo.core.alert.chat.notifier;

import com.lanvevo.chat.manager.SecuredChatStore;
import com.lanvevo.facade.account.AccountManager2;

/**
 * Turns the notifications of a secured chat on or off, by unmuting or muting it in the secured
 * chat store. The server time the setting came with is not kept.
 */
public class SecuredChatNotifier {
    private static final SecuredChatNotifier INSTANCE = new SecuredChatNotifier();

    public static SecuredChatNotifier getInstance() {
        return INSTANCE;
    }

    public void setNotify(long serverTime, long chatId, boolean notify) {
        long userId = AccountManager2.getInstance().getUserId();
        if (notify) {
            SecuredChatStore.getInstance().unmute(userId, chatId);
        } else {
            SecuredChatStore.getInstance().mute(userId, chatId);
        }
    }
}

package com.lanvevo.core.alert.chat.notifier;

import com.lanvevo.chat.manager.ChatManager;

/**
 * Turns the notifications of a private chat on or off, by unmuting or muting the chat.
 */
public class PrivateChatNotifier {
    private static final PrivateChatNotifier INSTANCE = new PrivateChatNotifier();

    public static PrivateChatNotifier getInstance() {
        return INSTANCE;
    }

    public void setNotify(long chatId, boolean notify) {
        if (notify) {
            ChatManager.getInstance().unmuteChat(chatId);
        } else {
            ChatManager.getInstance().muteChat(chatId);
        }
    }
}

package com.lanvevo.core.alert.chat.notifier;

/**
 * SecuredChatNotifier.
 */
public class SecuredChatNotifier {
    private static final SecuredChatNotifier INSTANCE = new SecuredChatNotifier();

    public static SecuredChatNotifier getInstance() {
        return INSTANCE;
    }

    public void setNotify(long a0, long a1, boolean a2) {
    }
}

package com.lanvevo.core.alert.chat.notifier;

/**
 * PrivateChatNotifier.
 */
public class PrivateChatNotifier {
    private static final PrivateChatNotifier INSTANCE = new PrivateChatNotifier();

    public static PrivateChatNotifier getInstance() {
        return INSTANCE;
    }

    public void setNotify(long a0, boolean a1) {
    }
}

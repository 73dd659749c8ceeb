package com.lanvevo.core.alert.chat.notifier;

import com.lanvevo.core.manager.settings.ChatSettingsManager;

/**
 * SecuredChatNotifier.
 */
public class SecuredChatNotifier {
    public static ChatSettingsManager getInstance() {
        return null;
    }

    public void setNotify(long a0, long a1, boolean a2) {
    }
}

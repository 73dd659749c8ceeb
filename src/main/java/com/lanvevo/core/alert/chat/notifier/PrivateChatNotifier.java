package com.lanvevo.core.alert.chat.notifier;

import com.lanvevo.core.manager.settings.ChatSettingsManager;

/**
 * PrivateChatNotifier.
 */
public class PrivateChatNotifier {
    public static ChatSettingsManager getInstance() {
        return null;
    }

    public void setNotify(long a0, boolean a1) {
    }
}

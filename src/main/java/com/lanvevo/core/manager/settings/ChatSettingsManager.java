package com.lanvevo.core.manager.settings;

import com.lanvevo.core.account.AccountInfo;

/**
 * ChatSettingsManager.
 */
public class ChatSettingsManager {
    private static final ChatSettingsManager INSTANCE = new ChatSettingsManager();

    public static ChatSettingsManager getInstance() {
        return INSTANCE;
    }

    public Object getSettings() {
        return null;
    }

    public Object update(AccountInfo a0) {
        return null;
    }
}

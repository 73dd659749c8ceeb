package com.lanvevo.core.account;

import com.lanvevo.core.manager.settings.ChatSettingsManager;

/**
 * UserSessionStore.
 */
public class UserSessionStore {
    public static ChatSettingsManager getInstance() {
        return null;
    }

    public Object getState() {
        return null;
    }
}

package com.lanvevo.core.manager;

import com.lanvevo.core.manager.settings.ChatSettingsManager;

/**
 * SessionManager.
 */
public class SessionManager {
    public String getCurrentUsername() {
        return null;
    }

    public static ChatSettingsManager getInstance() {
        return null;
    }

    public boolean isAudited(long a0) {
        return false;
    }
}

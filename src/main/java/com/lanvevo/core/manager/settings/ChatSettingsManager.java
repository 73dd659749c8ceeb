package com.lanvevo.core.manager.settings;

import com.lanvevo.core.account.AccountInfo;

/**
 * ChatSettingsManager.
 */
public class ChatSettingsManager {
    public Object getCurrentUsername() {
        return null;
    }

    public static ChatSettingsManager getInstance() {
        return null;
    }

    public Object getSettings() {
        return null;
    }

    public Object getState() {
        return null;
    }

    public void isAudited(long a0) {
    }

    public void setNotify(long a0, boolean a1) {
    }

    public void setNotify(long a0, long a1, boolean a2) {
    }

    public void sync(long a0, Object a1) {
    }

    public Object update(AccountInfo a0) {
        return null;
    }
}

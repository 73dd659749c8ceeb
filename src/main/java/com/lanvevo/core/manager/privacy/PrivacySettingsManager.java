package com.lanvevo.core.manager.privacy;

import com.lanvevo.client.model.StrangerMessage;
import com.lanvevo.facade.account.AccountManager2;

/**
 * Applies privacy settings the server confirmed to the signed-in account.
 */
public final class PrivacySettingsManager {
    private static final PrivacySettingsManager INSTANCE = new PrivacySettingsManager();

    private PrivacySettingsManager() {
    }

    public static PrivacySettingsManager getInstance() {
        return INSTANCE;
    }

    /** Whether messages from strangers reach the user; saved on the account. */
    public void applyStrangerMessageSetting(StrangerMessage setting) {
        if (setting != null) {
            AccountManager2.getInstance().save(setting);
        }
    }
}

package com.lanvevo.chat.model.config;

import com.core.common.type.feature.FeatureState;
import com.lanvevo.core.account.settings.AccountSettings;
import com.lanvevo.f.o.a.b.b.a.settings.PrivacySettings;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.account.LockMode;

/**
 * The signed-in account's configuration, read each time from the settings the account keeps: its
 * notification switches (the privacy settings) and its feature state (the account settings).
 * A switch that was never stored is on, as the notification settings screen shows it.
 */
public class AccountConfig {
    private final LockMode lockMode;

    /** The chat locks count unless the lock mode is ENABLE. */
    public AccountConfig(LockMode lockMode) {
        this.lockMode = lockMode;
    }

    private static PrivacySettings privacy() {
        Object settings = AccountManager2.getInstance().getSettings();
        return settings instanceof PrivacySettings ? (PrivacySettings) settings : null;
    }

    private static AccountSettings account() {
        Object settings = AccountManager2.getInstance().settings();
        return settings instanceof AccountSettings ? (AccountSettings) settings : null;
    }

    /** The state of the account's secret chat feature; null while the account has none stored. */
    public FeatureState getFeatureState() {
        AccountSettings settings = account();
        return settings == null ? null : settings.secretChatState();
    }

    public LockMode getLockMode() {
        return lockMode;
    }

    /** Whether an account is signed in. */
    public boolean isEnabled() {
        return AccountManager2.getInstance().isLoggedIn();
    }

    /** The master notification switch. */
    public boolean isNotifyEnabled() {
        PrivacySettings settings = privacy();
        return settings == null || settings.isNotificationEnabled();
    }

    /** The vibrate switch, which private chat notifications use. */
    public boolean isPrivateNotifyOn() {
        PrivacySettings settings = privacy();
        return settings == null || settings.isVibrateNotificationEnabled();
    }

    /** The sound switch, which secured chat notifications use. */
    public boolean isSecuredNotifyOn() {
        PrivacySettings settings = privacy();
        return settings == null || settings.isSoundNotificationEnabled();
    }
}

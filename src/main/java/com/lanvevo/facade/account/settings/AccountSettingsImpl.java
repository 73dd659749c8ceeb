package com.lanvevo.facade.account.settings;

import com.lanvevo.facade.account.NotificationMode;

/**
 * The account's settings as AccountManager2 keeps them (its "Settings").
 */
public class AccountSettingsImpl {
    private final NotificationMode notificationMode;

    public AccountSettingsImpl(NotificationMode notificationMode) {
        this.notificationMode = notificationMode;
    }

    public NotificationMode getNotificationMode() {
        return notificationMode;
    }
}

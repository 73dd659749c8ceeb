package com.platform.common.im.core.context;

import com.lanvevo.core.account.settings.AccountSettings;
import com.lanvevo.facade.account.AccountManager2;

/**
 * What the connection layer needs from the running app.
 */
public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    /** The signed-in account's settings, as the account keeps them. */
    public AccountSettings getSettings() {
        return (AccountSettings) AccountManager2.getInstance().getSettings();
    }
}

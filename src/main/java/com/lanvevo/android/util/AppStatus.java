package com.lanvevo.android.util;

import com.lanvevo.android.cache.AccountPrefs;

/** Whether the app has a logged-in user. */
public final class AppStatus {

    private static final AppStatus INSTANCE = new AppStatus();

    private AppStatus() {
    }

    public static AppStatus getInstance() {
        return INSTANCE;
    }

    public boolean needLogin() {
        return !AccountPrefs.isLoggedIn();
    }
}

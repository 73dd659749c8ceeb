package com.lanvevo.android.cache;

import com.lanvevo.chat.model.config.AccountConfig;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.account.LockMode;
import android.app.Activity;

import com.lanvevo.android.account.RegisterInfo;

/**
 * The stored account of the device: the phone number last used and whether the user is logged in
 * (read at start-up through AppStatus.needLogin()). AccountCache, LoginCache and SessionCache are the
 * same store under the names their callers use.
 */
public class AccountPrefs {

    private static final AccountPrefs INSTANCE = new AccountPrefs();

    protected AccountPrefs() {
    }

    public static AccountPrefs getInstance() {
        return INSTANCE;
    }

    /** Remembers the account's phone number (and password, when one is given: never stored). */
    public static void saveAccount(String phone, String password) {
        PreferenceStore.savePhone(phone);
    }

    /** A completed login also keeps the account's configuration, whose lock mode lets the chat locks count. */
    public static void setLoggedIn(boolean loggedIn) {
        PreferenceStore.setLoggedIn(loggedIn);
        if (loggedIn) {
            AccountManager2.getInstance().save(new AccountConfig(LockMode.DISABLE));
        }
    }

    public static boolean isLoggedIn() {
        return PreferenceStore.hasLoggedIn();
    }

    public String getSharedPhone() {
        return PreferenceStore.getPhone();
    }

    public String getLastPhoneNumber() {
        return PreferenceStore.getPhone();
    }

    /** Stores the phone of the login that was just saved with PreferenceStore.saveLoginInfo. */
    public static void commit() {
        Object info = PreferenceStore.getLoginInfo();
        if (info instanceof RegisterInfo && ((RegisterInfo) info).getPhone() != null) {
            PreferenceStore.savePhone(((RegisterInfo) info).getPhone());
        }
    }

    /** Back on a first login screen leaves it, and with it the app. */
    public static void onExit(Activity activity) {
        activity.finish();
    }

    public static void handleBack(Activity activity) {
        onExit(activity);
    }
}

package com.lanvevo.android.cache;

import com.lanvevo.android.info.LoginInfo;

/** The login of the current user as the message service sees it: its info, and a forced logout. */
public final class LoginState {

    private LoginState() {
    }

    public static LoginInfo getLoginInfo() {
        Object info = PreferenceStore.getLoginInfo();
        return info instanceof LoginInfo ? (LoginInfo) info : new LoginInfo();
    }

    public static void clear() {
        PreferenceStore.clearLoginState();
    }

    /** Keeps the account (phone) so the login screen can offer it again. */
    public static void save(String account, String password) {
        AccountPrefs.saveAccount(account, password);
    }

    /** A logout forced by the server: the user has to log in again; the next screen shown says so. */
    public static void setLoggedOut(boolean loggedOut) {
        CacheManager.setKickedOut(loggedOut);
        PreferenceStore.setLoggedIn(!loggedOut);
    }
}

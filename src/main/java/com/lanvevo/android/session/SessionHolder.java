package com.lanvevo.android.session;

import com.app.messenger.core.sdk.connection.Session;
import com.lanvevo.facade.account.AccountManager2;

/**
 * The signed-in session of the account: there is one while an account is logged in and the
 * server has handed it a sign key. When enabled, screens that need the account check for it.
 */
public final class SessionHolder {

    /** Off, as the transport's other crypto flags: no reply of the stand-in's protocol hands a sign key. */
    public static boolean enabled = false;

    private static final SessionHolder INSTANCE = new SessionHolder();

    private SessionHolder() {
    }

    public static SessionHolder getInstance() {
        return INSTANCE;
    }

    /** The current session, or null when no account is signed in. */
    public Session getSession() {
        AccountManager2 account = AccountManager2.getInstance();
        String signKey = account.getSessionKey();
        if (account.getUserId() <= 0 || signKey == null || signKey.isEmpty()) {
            return null;
        }
        return new Session();
    }
}

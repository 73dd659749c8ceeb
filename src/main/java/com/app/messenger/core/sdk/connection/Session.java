package com.app.messenger.core.sdk.connection;

import com.lanvevo.facade.account.AccountManager2;

/** The account a long-connection session runs for: its user id and the server's sign key. */
public final class Session {

    public long getUserId() {
        return AccountManager2.getInstance().getUserId();
    }

    /** The "sk" the server last handed out, used to refresh the session. */
    public String getSignKey() {
        return AccountManager2.getInstance().getSessionKey();
    }
}

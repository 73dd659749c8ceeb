package com.lanvevo.core.manager;

import com.lanvevo.facade.account.AccountManager2;

/**
 * Keeps whether the signed-in user's session has been synced with the server (the user data
 * reply), when, and the session state it brought. Chat updates count only for a synced user.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private long syncedUserId = 0L;
    private long syncTime = 0L;
    private Object state;

    public String getCurrentUsername() {
        return AccountManager2.getInstance().getUserName();
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isAudited(long userId) {
        return userId != 0L && userId == syncedUserId;
    }

    public synchronized void sync(long serverTime, Object state) {
        this.syncedUserId = AccountManager2.getInstance().getUserId();
        this.syncTime = serverTime;
        this.state = state;
    }
}

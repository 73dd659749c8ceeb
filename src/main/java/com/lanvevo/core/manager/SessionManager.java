package com.lanvevo.core.manager;

/**
 * SessionManager.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public String getCurrentUsername() {
        return "";
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public boolean isAudited(long a0) {
        return false;
    }

    public void sync(long a0, Object a1) {
    }
}

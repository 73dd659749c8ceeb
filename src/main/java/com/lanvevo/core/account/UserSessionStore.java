package com.lanvevo.core.account;

/**
 * UserSessionStore.
 */
public class UserSessionStore {
    private static final UserSessionStore INSTANCE = new UserSessionStore();

    public static UserSessionStore getInstance() {
        return INSTANCE;
    }

    public Object getState() {
        return null;
    }
}

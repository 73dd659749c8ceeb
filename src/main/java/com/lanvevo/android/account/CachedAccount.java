package com.lanvevo.android.account;

/** The account whose keep-alive session was last saved, and whether it is active. */
public class CachedAccount {

    private final long userId;
    private final boolean enabled;

    public CachedAccount(long userId, boolean enabled) {
        this.userId = userId;
        this.enabled = enabled;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

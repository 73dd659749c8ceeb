package com.lanvevo.android.model;

/** The stored keep-alive setting of one account. */
public class AccountKeepAlive {

    private final long accountId;
    private final boolean enabled;

    public AccountKeepAlive(long accountId, boolean enabled) {
        this.accountId = accountId;
        this.enabled = enabled;
    }

    public long getAccountId() {
        return accountId;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

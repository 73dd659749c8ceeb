package com.lanvevo.core.network.api.protocol.model.entity.account;

/**
 * A wallet account, its owner and the pay password to check.
 */
public class AccountUserRequest {

    private final String accountId;
    private final String userId;
    private final String password;

    public AccountUserRequest(String accountId, String userId, String password) {
        this.accountId = accountId;
        this.userId = userId;
        this.password = password;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }
}

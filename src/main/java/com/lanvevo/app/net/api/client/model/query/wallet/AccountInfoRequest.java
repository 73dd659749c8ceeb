package com.lanvevo.app.net.api.client.model.query.wallet;

/**
 * The wallet account whose details are asked for. Callers name its owner by token or by user id;
 * only the account id goes into the body, and the session token is added there on its own.
 */
public class AccountInfoRequest {

    private final String accountId;

    public AccountInfoRequest(String accountId, String token) {
        this.accountId = accountId;
    }

    public AccountInfoRequest(String accountId, long userId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }
}

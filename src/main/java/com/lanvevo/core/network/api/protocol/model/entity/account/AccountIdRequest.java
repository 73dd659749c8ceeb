package com.lanvevo.core.network.api.protocol.model.entity.account;

/**
 * A wallet account, by its id.
 */
public class AccountIdRequest {

    private final String accountId;

    public AccountIdRequest(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }
}

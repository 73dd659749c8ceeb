package com.lanvevo.app.net.api.client.model.query.wallet;

/**
 * A change of the pay password of a wallet account.
 */
public class PasswordChangeRequest {

    private final String accountId;
    private final String oldPassword;
    private final String password;

    public PasswordChangeRequest(String accountId, String oldPassword, String password) {
        this.accountId = accountId;
        this.oldPassword = oldPassword;
        this.password = password;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getPassword() {
        return password;
    }
}

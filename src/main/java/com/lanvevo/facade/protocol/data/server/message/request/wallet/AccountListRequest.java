package com.lanvevo.facade.protocol.data.server.message.request.wallet;

/**
 * Asks for the withdrawal accounts of one type ("bank" or "alipay") bound to a wallet account.
 */
public class AccountListRequest {

    private final String accountId;
    private final String type;

    public AccountListRequest(String accountId, String type) {
        this.accountId = accountId;
        this.type = type;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getType() {
        return type;
    }
}

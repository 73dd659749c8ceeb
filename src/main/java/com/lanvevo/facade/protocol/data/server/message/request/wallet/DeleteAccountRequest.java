package com.lanvevo.facade.protocol.data.server.message.request.wallet;

/**
 * Unbinds one bank card or Alipay account from a wallet account.
 */
public class DeleteAccountRequest {

    private final String accountId;
    private final String cardId;

    public DeleteAccountRequest(String accountId, String cardId) {
        this.accountId = accountId;
        this.cardId = cardId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getCardId() {
        return cardId;
    }
}

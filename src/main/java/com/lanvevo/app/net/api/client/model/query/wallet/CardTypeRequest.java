package com.lanvevo.app.net.api.client.model.query.wallet;

/**
 * The cards of one type ("bank" or "alipay") bound to a wallet account.
 */
public class CardTypeRequest {

    private final String accountId;
    private final String cardType;

    public CardTypeRequest(String accountId, String cardType) {
        this.accountId = accountId;
        this.cardType = cardType;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getCardType() {
        return cardType;
    }
}

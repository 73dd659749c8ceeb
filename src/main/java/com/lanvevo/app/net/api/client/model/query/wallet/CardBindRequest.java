package com.lanvevo.app.net.api.client.model.query.wallet;

/**
 * A card bound to a wallet account.
 */
public class CardBindRequest {

    private final String accountId;
    private final String cardId;

    public CardBindRequest(String accountId, String cardId) {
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

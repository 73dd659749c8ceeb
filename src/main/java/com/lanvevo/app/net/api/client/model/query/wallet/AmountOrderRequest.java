package com.lanvevo.app.net.api.client.model.query.wallet;

/**
 * An order that moves an amount (in cents) to a game, with the game's callback and the player's option.
 */
public class AmountOrderRequest {

    private final String amount;
    private final String appId;
    private final String callbackUrl;
    private final String option;
    private final String remark;

    public AmountOrderRequest(String amount, String appId, String callbackUrl, String option, String remark) {
        this.amount = amount;
        this.appId = appId;
        this.callbackUrl = callbackUrl;
        this.option = option;
        this.remark = remark;
    }

    public String getAmount() {
        return amount;
    }

    public String getAppId() {
        return appId;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getOption() {
        return option;
    }

    public String getRemark() {
        return remark;
    }
}

package com.lanvevo.app.net.api.client.model.query.wallet;

/**
 * A payment of an amount (in cents) to a game, authorised with the pay password.
 */
public class PaymentRequest {

    private final String amount;
    private final String appId;
    private final String callbackUrl;
    private final String option;
    private final String password;
    private final String remark;

    public PaymentRequest(String amount, String appId, String callbackUrl, String option, String password, String remark) {
        this.amount = amount;
        this.appId = appId;
        this.callbackUrl = callbackUrl;
        this.option = option;
        this.password = password;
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

    public String getPassword() {
        return password;
    }

    public String getRemark() {
        return remark;
    }
}

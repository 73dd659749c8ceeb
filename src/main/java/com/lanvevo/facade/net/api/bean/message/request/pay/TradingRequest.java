package com.lanvevo.facade.net.api.bean.message.request.pay;

/**
 * A game's order paid from the wallet: the game, where the server reports the payment, the
 * game's order data, a remark and the amount in fen, and the user's pay password (its digest).
 */
public class TradingRequest {

    private final String appId;
    private final String callbackUrl;
    private final String option;
    private final String remark;
    private final long amount;
    private String payPassword;

    public TradingRequest(String appId, String callbackUrl, String option, String remark, long amount) {
        this.appId = appId;
        this.callbackUrl = callbackUrl;
        this.option = option;
        this.remark = remark;
        this.amount = amount;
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

    public long getAmount() {
        return amount;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }
}

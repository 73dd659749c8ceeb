package com.lanvevo.app.net.api.client.model.response.wallet;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

/**
 * The reply to a recharge order: the page ("pay_url") where the user pays.
 */
public class PayResponse extends BaseMessage {
    private String payUrl = "";

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl == null ? "" : payUrl;
    }
}

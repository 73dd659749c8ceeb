package com.lanvevo.facade.protocol.packet.body.content.response.settings;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

/**
 * The state of a virtual number order: once paid, the number that was bought, its country code and
 * the token that logs in with it; an empty number while the payment is still open.
 */
public class PayQueryResponse extends BaseMessage {

    private String number = "";
    private String countryCode = "";
    private String token = "";

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number == null ? "" : number;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode == null ? "" : countryCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }
}

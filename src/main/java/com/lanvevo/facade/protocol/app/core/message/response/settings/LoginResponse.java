package com.lanvevo.facade.protocol.app.core.message.response.settings;

import com.lanvevo.app.net.api.client.model.response.wallet.PayResponse;

/**
 * The reply to the first step of a virtual number registration: either the virtual number given at
 * once (with its code), or, for a number that must be paid first, the pay address in errorCode
 * ("payerror" when no order could be made).
 */
public class LoginResponse extends PayResponse {

    private String errorCode = "";
    private String virtualNumber = "";
    private String virtualCode = "";

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode == null ? "" : errorCode;
    }

    public String getVirtualNumber() {
        return virtualNumber;
    }

    public void setVirtualNumber(String virtualNumber) {
        this.virtualNumber = virtualNumber == null ? "" : virtualNumber;
    }

    public String getVirtualCode() {
        return virtualCode;
    }

    public void setVirtualCode(String virtualCode) {
        this.virtualCode = virtualCode == null ? "" : virtualCode;
    }
}

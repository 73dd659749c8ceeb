package com.lanvevo.facade.protocol.data.server.message.request.wallet;

/**
 * Checks the verification code the wallet sent for resetting the pay password.
 */
public class CheckVerifyCodeRequest {

    private final String userId;
    private final String code;

    public CheckVerifyCodeRequest(String userId, String code) {
        this.userId = userId;
        this.code = code;
    }

    public String getUserId() {
        return userId;
    }

    public String getCode() {
        return code;
    }
}

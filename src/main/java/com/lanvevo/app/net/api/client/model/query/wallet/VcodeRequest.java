package com.lanvevo.app.net.api.client.model.query.wallet;

/**
 * A verification code a user received.
 */
public class VcodeRequest {

    private final String userId;
    private final String vcode;

    public VcodeRequest(String userId, String vcode) {
        this.userId = userId;
        this.vcode = vcode;
    }

    public String getUserId() {
        return userId;
    }

    public String getVcode() {
        return vcode;
    }
}

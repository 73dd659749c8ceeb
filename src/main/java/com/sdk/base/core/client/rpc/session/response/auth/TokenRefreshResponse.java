package com.sdk.base.core.client.rpc.session.response.auth;

/** A failed token refresh: the server's result code (22, 23 and 24 end the login). */
public class TokenRefreshResponse {
    private final int code;

    public TokenRefreshResponse(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

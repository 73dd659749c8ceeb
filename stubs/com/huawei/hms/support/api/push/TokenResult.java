// Stand-in for Huawei HMS push 2.x (com.huawei.hms), served only by Huawei's own repository; it needs the HMS Core app on a device.
package com.huawei.hms.support.api.push;

/** The result of a token request. */
public class TokenResult {
    private final TokenResp tokenRes;

    public TokenResult(TokenResp tokenRes) {
        this.tokenRes = tokenRes;
    }

    public TokenResp getTokenRes() {
        return tokenRes;
    }
}

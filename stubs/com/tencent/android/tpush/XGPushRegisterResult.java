// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which no registry serves; no native code.
package com.tencent.android.tpush;

/** The result of a registration: the device token. */
public class XGPushRegisterResult {
    private final String token;

    public XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}

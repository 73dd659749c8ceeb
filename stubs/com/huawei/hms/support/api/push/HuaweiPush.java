// Stand-in for Huawei HMS push 2.x (com.huawei.hms), served only by Huawei's own repository; it needs the HMS Core app on a device.
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

/** HMS push. Without HMS Core no token is issued (an empty token is returned). */
public final class HuaweiPush {

    public static final Api PUSH_API = new Api("HuaweiPush.API");
    public static final HuaweiPushApi HuaweiPushApi = new HuaweiPushApi();

    private HuaweiPush() {
    }

    public static final class HuaweiPushApi {
        private HuaweiPushApi() {
        }

        public PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            return new PendingResult<>(new TokenResult(new TokenResp("")));
        }

        public void enableReceiveNormalMsg(HuaweiApiClient client, boolean enable) {
        }

        /** Without HMS Core no token is held, so there is none to delete. */
        public void deleteToken(HuaweiApiClient client, String token) {
        }
    }
}

package yx.parrot.im.api;

import com.core.base.common.lib.util.LogUtil;

/**
 * Hands results back to an app that called this one through the open API. Enabled only while such
 * a call is pending; the open-API channel to the calling app is not part of this build, so a
 * result is logged.
 */
public final class ApiResultDispatcher {

    public static boolean enabled = false;

    private static final ApiResultDispatcher INSTANCE = new ApiResultDispatcher();

    private ApiResultDispatcher() {
    }

    public static ApiResultDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(int requestId, ApiResult result) {
        if (enabled && result != null) {
            LogUtil.info("open api result " + requestId + ": " + result.getCode() + " " + result.getMessage());
        }
    }
}

// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which no registry serves; no native code.
package com.tencent.android.tpush;

import android.content.Context;

/**
 * Registration with XG push. The XG push service is not part of this build, so every call answers
 * with a failure (error code -1).
 */
public final class XGPushManager {

    private static final int ERROR_NO_SERVICE = -1;

    private XGPushManager() {
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        if (callback != null) {
            callback.onFail(null, ERROR_NO_SERVICE, "XG push service not available");
        }
    }

    public static void unregisterPush(Context context, XGIOperateCallback callback) {
        if (callback != null) {
            callback.onFail(null, ERROR_NO_SERVICE, "XG push service not available");
        }
    }
}

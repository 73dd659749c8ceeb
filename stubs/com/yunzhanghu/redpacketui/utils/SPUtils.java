// Stand-in for the preference store of the Yunzhanghu red-packet SDK (com.yunzhanghu.redpacketui),
// which no registry serves. Only the member the app calls: clear() empties the SDK's own
// preferences, as on logout.
package com.yunzhanghu.redpacketui.utils;

import android.content.Context;

public final class SPUtils {

    private static final String PREFS_NAME = "redpacket_sp";

    private SPUtils() {
    }

    public static void clear() {
        UiUtils.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}

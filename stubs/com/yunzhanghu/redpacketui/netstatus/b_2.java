// Stand-in for the yunzhanghu red-packet UI library (com.yunzhanghu.redpacketui), which no registry serves.
package com.yunzhanghu.redpacketui.netstatus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network helpers (library name b_2). */
public final class b_2 {

    /** The kind of network (library name a_2). */
    public enum a_2 {
        WIFI,
        MOBILE,
        NONE
    }

    private b_2() {
    }

    static a_2 current(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return a_2.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? a_2.WIFI : a_2.MOBILE;
    }
}

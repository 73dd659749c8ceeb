// Stand-in for the UI helpers of the Yunzhanghu red-packet SDK (com.yunzhanghu.redpacketui), which
// no registry serves. Only the members the app calls; they work on the app's own context.
package com.yunzhanghu.redpacketui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import com.lanvevo.android.cache.ContextUtils;

public final class UiUtils {

    /** Whether this process is the one in the foreground. */
    public static boolean isThisProcess;

    private UiUtils() {
    }

    public static Context getContext() {
        return ContextUtils.getSharedContext();
    }

    public static void ShowToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static int dp2px(int dp) {
        return Math.round(dp * getContext().getResources().getDisplayMetrics().density);
    }

    public static int getColor(int colorRes) {
        return getContext().getResources().getColor(colorRes);
    }

    public static String getString(int stringRes) {
        return getContext().getString(stringRes);
    }

    public static int getScreenHeight() {
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWith(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The height of the status bar. */
    public static int getStateLineHeight() {
        Resources resources = getContext().getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}

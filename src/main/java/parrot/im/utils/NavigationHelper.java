/*
 * Lazily created singleton that holds an activity reference set by callers, opens URLs in
 * WebLoadActivity and broadcasts requests to show or hide the tab bar.
 */
package parrot.im.utils;

import android.app.Activity;
import android.content.Intent;

import parrot.im.utils.StringUtils;

import yx.parrot.im.setting.myself.help.WebLoadActivity;

public class NavigationHelper {
    /**
     * Changed only through setActivity; the helper keeps this reference until it is replaced.
     */
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    private NavigationHelper() {
    }

    /**
     * get navigation helper
     */
    public static NavigationHelper getInstance() {
        return NavigationHolder.INSTANCE;
    }

    /**
     * open the url in a web page, empty urls are ignored
     */
    public void openWebPage(Activity activity, String url) {
        // Null or empty URLs open nothing.
        if (!StringUtils.isEmpty(url)) {
            WebLoadActivity.launch(activity, "", url, true ,true);
        }
    }

    /**
     * set Tab bar visible or not
     *
     * @param activity
     * @param visible
     */
    public void setTabBarVisible(Activity activity, boolean visible) {
        // true sends the SHOW value, false sends HIDE. A receiver must match the HIDE_TAB_BAR
        // action and read the HIDE_TAB_BAR_EXTRAKEY extra.
        String param = visible ? "HIDE_TAB_BAR_SHOW" : "HIDE_TAB_BAR_HIDE";
        Intent intent = new Intent();
        intent.putExtra("HIDE_TAB_BAR_EXTRAKEY", param);
        intent.setAction("HIDE_TAB_BAR");
        // The activity must be non-null, because it is used directly to send the broadcast.
        activity.sendBroadcast(intent);
    }

    private static class NavigationHolder {
        private static final NavigationHelper INSTANCE = new NavigationHelper();
    }
}

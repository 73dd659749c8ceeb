package yx.parrot.im.setting.myself.quiet;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.lanvevo.android.cache.ContextUtils;

/** Whether the phone is in a quiet mode (Do Not Disturb), in which received vibrations are not played. */
public final class QuietMode {

    private QuietMode() {
    }

    public static boolean isEnabled() {
        Context context = ContextUtils.getSharedContext();
        if (context == null || Build.VERSION.SDK_INT < 23) {
            return false;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null
                && manager.getCurrentInterruptionFilter() > NotificationManager.INTERRUPTION_FILTER_ALL;
    }
}

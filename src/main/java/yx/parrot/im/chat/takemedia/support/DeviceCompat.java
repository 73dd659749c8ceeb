package yx.parrot.im.chat.takemedia.support;

import android.app.ActivityManager;
import android.content.Context;

import com.lanvevo.android.cache.ContextUtils;

/**
 * What the device can afford: on a low-end device (as the system reports it) the screens skip
 * what only looks nicer, such as short animations.
 */
public final class DeviceCompat {

    private DeviceCompat() {
    }

    public static boolean isLowEndDevice() {
        Context context = ContextUtils.getSharedContext();
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }
}

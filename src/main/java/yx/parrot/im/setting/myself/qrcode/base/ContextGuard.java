/*
 * Gives the QR code handlers one shared check, run in their async callbacks, for whether a Context
 * can still be used.
 */
package yx.parrot.im.setting.myself.qrcode.base;

import android.app.Activity;
import android.content.Context;

import com.lanvevo.android.util.ActivityUtils;

public class ContextGuard {

    /**
     * A null Context fails the instanceof test, so it takes the else branch and is reported as
     * unavailable.
     */
    protected static boolean isContextUnavailable(Context context) {
        if (context instanceof Activity) {
            return ActivityUtils.isActivityInvalid((Activity) context);
        } else {
            return context == null;
        }
    }
}

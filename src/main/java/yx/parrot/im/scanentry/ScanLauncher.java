/*
 * Opens the scan screen for a result with request code 1 after a camera permission check,
 * launching from the parent activity when the given one is embedded as a child. The transition
 * animation depends on whether the device runs API level 21 or later.
 */
package yx.parrot.im.scanentry;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import yx.parrot.im.R;
import yx.parrot.im.scan.ScanActivity;
import parrot.im.utils.ActivityHelper;

public class ScanLauncher {

    public static void startScan(Activity activity) {
        Activity parent = activity;
        if(activity.isChild()) {
            parent = activity.getParent();
        }
        // The permission is checked against the parent; when it is not granted the method returns
        // without opening anything.
        boolean hasCameraPermission = ActivityHelper.getInstance().checkCameraPermission(parent);
        if(!hasCameraPermission) {
            return;
        }
        Intent intent = new Intent(activity, ScanActivity.class);
        // From a child activity the parent starts the screen, so the result arrives in the
        // parent's onActivityResult.
        if(activity.isChild()) {
            ScanLauncher.startActivityWithTransition(activity.getParent(), intent, 1);
        } else {
            ScanLauncher.startActivityWithTransition(activity, intent, 1);
        }
    }

    private static void startActivityWithTransition(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        // The transition is set right after starting the activity so it applies to that launch.
        if (isLollipopOrLater()) {
            activity.overridePendingTransition(R.anim.fade, R.anim.my_alpha_action);
        } else {
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        return;
    }

    private static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= 21;
    }
}

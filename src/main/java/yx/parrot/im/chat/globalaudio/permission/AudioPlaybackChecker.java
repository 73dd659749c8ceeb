package yx.parrot.im.chat.globalaudio.permission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The permission to draw over other apps, which the floating window of a running game or call
 * needs. Requesting it opens the system settings page for this app; the caller's activity gets
 * the request code back in onActivityResult, and the callback runs once the page was opened
 * (or at once when the permission is already there).
 */
public class AudioPlaybackChecker {

    public interface PlaybackCallback {
        void onPlaybackReady();
    }

    public interface AudioPlaybackCallback {
        void onPermissionResult();
    }

    public static boolean hasPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean hasOverlayPermission(Context context) {
        return hasPermission(context);
    }

    public static boolean isAllowed(Context context) {
        return hasPermission(context);
    }

    public static boolean isPlaying(Context context) {
        return hasPermission(context);
    }

    public static void checkPlayback(Activity activity, int requestCode, PlaybackCallback callback) {
        request(activity, requestCode);
        if (callback != null) {
            callback.onPlaybackReady();
        }
    }

    public static void requestOverlayPermission(Activity activity, int requestCode, AudioPlaybackCallback callback) {
        request(activity, requestCode);
        if (callback != null) {
            callback.onPermissionResult();
        }
    }

    private static void request(Activity activity, int requestCode) {
        if (hasPermission(activity)) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException ignored) {
            // No settings page to grant it; the permission stays missing.
        }
    }
}

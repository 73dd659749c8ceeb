package parrot.im.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;

/**
 * Runtime permissions: checks, requests (each with its own request code) and the way to the
 * app's settings page when they were refused.
 */
public final class ActivityHelper {

    public static final int REQUEST_CAMERA = 131;
    public static final int REQUEST_LOCATION = 132;
    public static final int REQUEST_STORAGE = 133;
    public static final int REQUEST_CONTACTS = 134;
    public static final int REQUEST_STARTUP = 135;
    public static final int REQUEST_RECORD = 136;

    private static final ActivityHelper INSTANCE = new ActivityHelper();

    private WeakReference<Activity> current = new WeakReference<>(null);

    private ActivityHelper() {
    }

    public static ActivityHelper getInstance() {
        return INSTANCE;
    }

    /** Remembers the activity in front, for permission results. */
    public void attach(Activity activity) {
        current = new WeakReference<>(activity);
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when all are granted; otherwise asks for the missing ones and returns false. */
    public boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!granted(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    /** The permission a request code stands for; REQUEST_RECORD when the code is unknown. */
    public boolean requestPermission(Activity activity, int requestCode) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                return checkCameraPermission(activity);
            case REQUEST_LOCATION:
                return checkLocationPermission(activity);
            case REQUEST_STORAGE:
                return checkStoragePermission(activity);
            case REQUEST_CONTACTS:
                return requestContactsPermission(activity);
            case REQUEST_STARTUP:
                return requestStartupPermissions(activity);
            default:
                return requestRecordPermission(activity);
        }
    }

    public boolean checkCameraPermission(Activity activity) {
        return requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }

    public boolean checkLocationPermission(Activity activity) {
        return requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
    }

    public boolean checkStoragePermission(Activity activity) {
        return requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
    }

    public boolean requestRecordPermission(Activity activity) {
        return requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD);
    }

    public boolean requestContactsPermission(Activity activity) {
        return requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
    }

    /** Asks once for what the main screen needs: storage, camera and microphone. */
    public boolean requestStartupPermissions(Activity activity) {
        return requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO}, REQUEST_STARTUP);
    }

    public boolean hasContactsPermission(Context context) {
        return granted(context, Manifest.permission.READ_CONTACTS);
    }

    public boolean hasLocationPermission(Context context) {
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public boolean hasRecordPermission(Context context) {
        return granted(context, Manifest.permission.RECORD_AUDIO);
    }

    /** Camera and microphone, what taking a photo or video needs. */
    public boolean hasPermissions(Context context) {
        return granted(context, Manifest.permission.CAMERA) && granted(context, Manifest.permission.RECORD_AUDIO);
    }

    public void showPermissionDeniedTip(Context context) {
        Toast.makeText(context, R.string.have_no_permission, Toast.LENGTH_SHORT).show();
    }

    public void showCameraPermissionDenied(Context context) {
        showPermissionDeniedTip(context);
    }

    public void onCameraPermissionDenied(Context context) {
        showPermissionDeniedTip(context);
    }

    /** Opens the app's page in the system settings. */
    public void openPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void goToSettings(Context context) {
        openPermissionSettings(context);
    }
}

package parrot.im.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.app.core.base.common.util.AvatarUrlHelper;
import com.core.data.chat.type.ChatType;
import com.lanvevo.android.cache.ContextUtils;
import com.sdk.api.message.model.info.MessageConstants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import yx.parrot.im.chat2.TaskExecutor;

/**
 * Helpers for the screen, the device (network, power, launcher badge, SMS), local and remote
 * paths, and a few formats that the chat screens share.
 */
public final class ScreenUtils {

    private static final String BADGE_ACTION = "android.intent.action.BADGE_COUNT_UPDATE";

    private ScreenUtils() {
    }

    // ---- screen

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getPixelSize(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    /** The corner radius of the avatar shown while talking: 40dp. */
    public static int getTalkAvatarRadius() {
        return Math.round(40 * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static void applyTranslucent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
    }

    public static void wakeUpScreen(Context context) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (power != null && !power.isInteractive()) {
            PowerManager.WakeLock lock = power.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "parrot:wake");
            lock.acquire(3000L);
        }
    }

    public static void wakeUpScreen(Context context, long userId, boolean notify) {
        wakeUpScreen(context);
    }

    @SuppressWarnings("deprecation")
    public static void unlockScreen(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguard != null && keyguard.isKeyguardLocked()) {
            keyguard.newKeyguardLock("parrot").disableKeyguard();
        }
    }

    // ---- the app and the device

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The icon resource of the installed package, or 0. */
    public static int getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0).icon;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getApkPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        return new File(dir != null ? dir : context.getFilesDir(), "update.apk").getPath();
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) ContextUtils.getSharedContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isAvailable();
    }

    /** Voice messages load by themselves on Wi-Fi. */
    public static boolean shouldAutoDownload(ChatType chatType) {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** True while the ringer is silent, so a message should not vibrate. */
    public static boolean isVibrationSuppressed(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audio != null && audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
    }

    public static void setBadgeCount(Context context, long count, boolean show) {
        Intent intent = new Intent(BADGE_ACTION);
        intent.putExtra("badge_count", show ? (int) count : 0);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void clearBadge(Context context) {
        setBadgeCount(context, 0L, false);
    }

    /** Reloads the conversation list and badges after the session changed. */
    public static void refresh(Context context) {
        TaskExecutor.getInstance().refreshConversationList();
    }

    public static void clearCache(Context context) {
        delete(context.getCacheDir(), false);
    }

    public static void removeDatabase(Context context) {
        for (String name : context.databaseList()) {
            context.deleteDatabase(name);
        }
    }

    private static void delete(File file, boolean self) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self) {
            file.delete();
        }
    }

    public static void sendSms(Context context, String phoneNumber, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
        intent.putExtra("sms_body", text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app on the device sends SMS
        }
    }

    /**
     * Opens the SMS app with the group's invitation to the given numbers (separated as the SMS app
     * takes them); false when no app can send it.
     */
    public static boolean sendInviteSms(Context context, String phoneNumbers, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumbers));
        intent.putExtra("sms_body", text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    /** The stored server key is only kept with transport encryption, which this client leaves off. */
    public static boolean needsKeyReset() {
        return false;
    }

    public static boolean shouldResetServerKey() {
        return needsKeyReset();
    }

    // ---- users

    /** Official (platform) accounts, which get their own input bar. */
    public static boolean isSpecialUser(long userId) {
        return PlatformUtils.isPlatformOfficial(userId);
    }

    /** Users the pop-up menus are not offered for. */
    public static boolean isHiddenUser(long userId) {
        return isSpecialUser(userId);
    }

    /** A voice message may be downloaded unless it failed. */
    public static boolean isStatusAllowed(MessageConstants.MessageStatus status) {
        return status != MessageConstants.MessageStatus.FAILED;
    }

    // ---- paths and urls

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isRemoteUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static boolean isUrl(String url) {
        return isRemoteUrl(url);
    }

    public static boolean isLocalUri(String url) {
        return url != null && (url.startsWith("file://") || url.startsWith("content://"));
    }

    public static boolean isLocalPath(String path) {
        return path != null && (path.startsWith("/") || isLocalUri(path));
    }

    public static boolean isLocalFile(String path) {
        if (path == null) {
            return false;
        }
        String file = path.startsWith("file://") ? path.substring("file://".length()) : path;
        return file.startsWith("/") && new File(file).exists();
    }

    public static boolean isValidPath(String path) {
        return isRemoteUrl(path) || isLocalFile(path);
    }

    public static boolean isInvalidUrl(String url) {
        return isEmpty(url) || "null".equals(url);
    }

    public static String toRemoteUrl(String path) {
        return AvatarUrlHelper.toFullUrl(path);
    }

    public static boolean needsConversion(String path) {
        return isRemoteUrl(path);
    }

    /** Where a downloaded copy of the remote file lives. */
    public static String convertToLocal(String url) {
        return new File(ContextUtils.getSharedContext().getCacheDir(), AvatarUrlHelper.hash(url)).getPath();
    }

    /** The key the file cache keeps a file under: its address, from which buildDownloadUrl fetches it again. */
    public static String getCacheKey(String url) {
        return url;
    }

    /** The last path segment of a URL: the file's key on the server. */
    public static String getFileKey(String url) {
        if (url == null) {
            return "";
        }
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        return path.substring(path.lastIndexOf('/') + 1);
    }

    // ---- formats

    /** A picture's size in bytes, as the album's preview shows it beside its original-size choice. */
    public static String format(long size) {
        return formatFileSize(size);
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fK", size / 1024.0);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fM", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.1fG", size / (1024.0 * 1024 * 1024));
    }

    public static String formatSize(long size) {
        return formatFileSize(size);
    }

    public static String formatUnknownText(String text) {
        return text == null ? "" : text;
    }

    /** The text a system event shows when it has no text of its own: its content's. */
    public static String getMessageText(Object content) {
        return content == null ? "" : String.valueOf(content);
    }
}

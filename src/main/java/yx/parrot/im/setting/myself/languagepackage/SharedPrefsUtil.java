package yx.parrot.im.setting.myself.languagepackage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.brinoro.model.Language;
import com.lanvevo.android.cache.ContextUtils;

import java.util.Locale;

/**
 * The app's plain key/value settings (wallet account id and password flag, chosen language,
 * push tokens, last login type). Values keep the type they were put with: get returns a value
 * of the default's type.
 */
public class SharedPrefsUtil {

    public static final String URL_LIST_KEY = "url_list";
    /** The ping path and AES key that the sealing check last found (SealingManager). */
    public static final String PING_PATH_KEY = "ping_path";
    public static final String AES_KEY_KEY = "aes_key";
    /** Extra that marks the main tabs as opened by a fresh login. */
    public static final String EXTRA_KEY = "EXTRA_KEY";

    private static final String PREFS_NAME = "shanliao_settings";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_DEVICE_TOKEN = "device_token";
    private static final String KEY_HW_PUSH_TOKEN = "hw_push_token";
    private static final String KEY_HW_ROOM_ID = "hw_room_id";
    private static final String KEY_CLIPBOARD_CHECKED = "clipboard_checked";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_HAS_LOGGED_IN = "has_logged_in";
    private static final String KEY_LAST_LOGIN_VIRTUAL = "last_login_virtual";

    private static SharedPreferences prefs(Context context) {
        Context ctx = context != null ? context : ContextUtils.getSharedContext();
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return prefs(null);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /** Returns the stored value with the type of defaultValue, or defaultValue when absent. */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (!sp.contains(key)) {
            return defaultValue;
        }
        Object stored = sp.getAll().get(key);
        if (defaultValue == null || stored == null || defaultValue.getClass().isInstance(stored)) {
            return stored;
        }
        if (defaultValue instanceof String) {
            return String.valueOf(stored);
        }
        return defaultValue;
    }

    public static Object getPref(Context context, String key, Object defaultValue) {
        return get(context, key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return (String) get(context, key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }

    public static Language getLanguage() {
        return Language.from(prefs().getString(KEY_LANGUAGE, ""));
    }

    public static void applyLanguage(Activity activity) {
        applyLanguage(activity, (String) getPref(activity, KEY_LANGUAGE, ""));
    }

    /** Switches the activity's resources to the language code; AUTO keeps the system locale. */
    public static void applyLanguage(Activity activity, String code) {
        Locale locale;
        switch (Language.from(code)) {
            case SIMPLIFIED_CHINESE:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case TRADITIONAL_CHINESE:
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case ENGLISH:
                locale = Locale.ENGLISH;
                break;
            default:
                locale = Locale.getDefault();
                break;
        }
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static String getUserId(Context context) {
        return prefs(context).getString(KEY_USER_ID, null);
    }

    public static String getPhone(Context context) {
        return prefs(context).getString(KEY_PHONE, null);
    }

    public static String getDeviceId(Context context) {
        return prefs(context).getString(KEY_DEVICE_ID, null);
    }

    public static String getDeviceToken(Context context) {
        return prefs(context).getString(KEY_DEVICE_TOKEN, null);
    }

    public static String getHwPushToken() {
        return prefs().getString(KEY_HW_PUSH_TOKEN, null);
    }

    public static void saveHwPushToken(String token) {
        prefs().edit().putString(KEY_HW_PUSH_TOKEN, token).apply();
    }

    public static String getHwRoomId() {
        return prefs().getString(KEY_HW_ROOM_ID, null);
    }

    public static void setHwRoomId(String roomId) {
        prefs().edit().putString(KEY_HW_ROOM_ID, roomId).apply();
    }

    public static boolean hasCheckedClipboard() {
        return prefs().getBoolean(KEY_CLIPBOARD_CHECKED, false);
    }

    public static void setEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    public static boolean hasLoggedIn(Context context) {
        return prefs(context).getBoolean(KEY_HAS_LOGGED_IN, false);
    }

    public static boolean isLastLoginVirtual(Context context) {
        return prefs(context).getBoolean(KEY_LAST_LOGIN_VIRTUAL, false);
    }

    public static void setLastLoginVirtual(Context context, boolean virtual) {
        prefs(context).edit().putBoolean(KEY_LAST_LOGIN_VIRTUAL, virtual).apply();
    }
}

package com.lanvevo.android.cache;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.lanvevo.android.account.AccountRecord;
import com.lanvevo.android.account.CachedAccount;
import com.lanvevo.android.model.AccountKeepAlive;
import com.lanvevo.android.model.NotificationPayload;
import com.lanvevo.android.model.SessionInfo;
import com.lanvevo.android.model.UpdateInfo;

/**
 * The app's settings and small state, kept in one SharedPreferences file: login flags, logout reason,
 * keyboard height, font size, keep-alive retries, per-account contact flags and free keys.
 */
public final class PreferenceStore {

    private static final String FILE = "parrot_settings";
    private static final String KEY_LOGGED_IN = "login.loggedIn";
    private static final String KEY_AUTO_LOGIN = "login.auto";
    private static final String KEY_STORED_LOGIN = "login.stored";
    private static final String KEY_REGISTERED = "login.registered";
    private static final String KEY_NEW_USER = "login.newUser";
    private static final String KEY_PHONE = "login.phone";
    private static final String KEY_USER_ID = "login.userId";
    private static final String KEY_DEVICE_ID = "device.id";
    private static final String KEY_DEVICE_TOKEN = "device.token";
    private static final String KEY_PUSH_TOKEN_TIME = "push.tokenRefreshed";
    private static final String KEY_ENVIRONMENT = "server.environment";
    private static final String KEY_LOGOUT_MESSAGE = "logout.message";
    private static final String KEY_KEYBOARD_HEIGHT = "keyboard.height";
    private static final String KEY_FONT_OFFSET = "font.offset";
    private static final String KEY_CHAT_TEXT_SIZE = "chat.textSize";
    private static final String KEY_SHOW_URL_INFO = "chat.showUrlInfo";
    private static final String KEY_DOWNLOAD_NETWORK = "download.networkType";
    private static final String KEY_RETRY_COUNT = "keepAlive.retryCount";
    private static final String KEY_RETRY_TIME = "keepAlive.retryTime";
    private static final String KEY_ACTIVE = "keepAlive.active";
    private static final String KEY_SESSION_USER = "keepAlive.userId";
    private static final String KEY_COPIED_TEXT = "clipboard.lastCopied";
    private static final String KEY_CONTACT_FLAG = "contacts.flag";
    private static final String KEY_FIRST_USE = "app.firstUse";
    private static final String KEY_POP_MENU_L = "chat.popMenuL";
    private static final String KEY_POP_MENU_M = "chat.popMenuM";
    private static final String KEY_VERSION_RAW = "version.raw";
    private static final String KEY_CONSUMED_PAYLOAD = "push.consumedPayload";

    /** How long the log upload runs: for a while (START), always (PERMANENT) or not (STOP). */
    public enum LogMode {
        START,
        PERMANENT,
        STOP
    }

    /** Whether the keep-alive session runs permanently or is stopped. */
    public enum KeepAliveMode {
        PERMANENT,
        STOP
    }

    /** Whether the app keeps running in the background permanently or stops. */
    public enum RunMode {
        PERMANENT,
        STOP
    }

    private static AccountRecord record;
    private static UpdateInfo updateInfo;
    private static Object loginInfo;

    private PreferenceStore() {
    }

    private static SharedPreferences prefs() {
        return ContextUtils.getSharedContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs(Context context) {
        return (context != null ? context : ContextUtils.getSharedContext()).getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    // ---- free keys ----

    public static boolean contains(String key) {
        return prefs().contains(key);
    }

    public static String get(String key) {
        return getString(key);
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static boolean readBoolean(String key) {
        return getBoolean(key);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key) {
        return prefs().getLong(key, -1L);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static boolean isFlagSet(String key) {
        return getBoolean(key);
    }

    // ---- login ----

    public static boolean hasLoggedIn() {
        return prefs().getBoolean(KEY_LOGGED_IN, false);
    }

    /** Keeps the info of the login in progress; the user counts as logged in once setLoggedIn(true). */
    public static void saveLoginInfo(Object info) {
        loginInfo = info;
    }

    static Object getLoginInfo() {
        return loginInfo;
    }

    static void setLoggedIn(boolean value) {
        prefs().edit().putBoolean(KEY_LOGGED_IN, value).apply();
    }

    static void savePhone(String phone) {
        if (phone == null) {
            prefs().edit().remove(KEY_PHONE).apply();
        } else {
            prefs().edit().putString(KEY_PHONE, phone).apply();
        }
    }

    public static void clearLoginState() {
        loginInfo = null;
        prefs().edit().remove(KEY_LOGGED_IN).remove(KEY_AUTO_LOGIN).remove(KEY_STORED_LOGIN).apply();
    }

    public static void setAutoLogin(Context context, boolean value) {
        prefs(context).edit().putBoolean(KEY_AUTO_LOGIN, value).apply();
    }

    /** A stored login counts as logged in on the next start. */
    public static void setStoredLogin(Context context, boolean value) {
        prefs(context).edit().putBoolean(KEY_STORED_LOGIN, value).putBoolean(KEY_LOGGED_IN, value).apply();
    }

    public static void setRegisteredUser(Context context) {
        prefs(context).edit().putBoolean(KEY_REGISTERED, true).putBoolean(KEY_NEW_USER, false).apply();
    }

    public static void setNewUser(Context context) {
        prefs(context).edit().putBoolean(KEY_NEW_USER, true).putBoolean(KEY_REGISTERED, false).apply();
    }

    public static void markRegistered(Context context) {
        prefs(context).edit().putBoolean(KEY_REGISTERED, true).apply();
    }

    public static void markUnregistered(Context context) {
        prefs(context).edit().putBoolean(KEY_REGISTERED, false).apply();
    }

    public static AccountRecord loadRecord() {
        if (record == null) {
            record = new AccountRecord();
        }
        return record;
    }

    public static void reload() {
        record = null;
    }

    public static void saveRecord(AccountRecord value) {
        record = value;
        if (value != null && value.getPhoneNumber() != null) {
            prefs().edit().putString(KEY_PHONE, value.getPhoneNumber()).apply();
        }
    }

    public static void saveRegisterCache(AccountRecord value) {
        saveRecord(value);
    }

    public static String getPhone() {
        return prefs().getString(KEY_PHONE, null);
    }

    public static String getCurrentUserId() {
        return prefs().getString(KEY_USER_ID, null);
    }

    public static String getDeviceId() {
        SharedPreferences p = prefs();
        String id = p.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = java.util.UUID.randomUUID().toString();
            p.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    public static String getDeviceToken() {
        return prefs().getString(KEY_DEVICE_TOKEN, null);
    }

    public static void markPushTokenRefreshed(Context context) {
        prefs(context).edit().putLong(KEY_PUSH_TOKEN_TIME, System.currentTimeMillis()).apply();
    }

    /** Remembers the chosen server environment (an enum: its name is stored). */
    public static void saveEnvironment(Object environment) {
        String name = environment instanceof Enum ? ((Enum<?>) environment).name() : String.valueOf(environment);
        prefs().edit().putString(KEY_ENVIRONMENT, name).apply();
    }

    public static String getEnvironment() {
        return prefs().getString(KEY_ENVIRONMENT, null);
    }

    public static String getLogoutMessage() {
        return prefs().getString(KEY_LOGOUT_MESSAGE, null);
    }

    public static void setLogoutMessage(String message) {
        if (message == null) {
            prefs().edit().remove(KEY_LOGOUT_MESSAGE).apply();
        } else {
            prefs().edit().putString(KEY_LOGOUT_MESSAGE, message).apply();
        }
    }

    public static void setLogoutReason(String reason) {
        setLogoutMessage(reason);
    }

    // ---- keep-alive session ----

    public static void saveSession(SessionInfo session) {
        prefs().edit().putLong(KEY_SESSION_USER, session.getUserId()).putBoolean(KEY_ACTIVE, session.isActive()).apply();
    }

    public static SessionInfo getSession() {
        SharedPreferences p = prefs();
        return p.contains(KEY_SESSION_USER) ? new SessionInfo(p.getLong(KEY_SESSION_USER, 0L), p.getBoolean(KEY_ACTIVE, false)) : null;
    }

    public static CachedAccount getCachedAccount() {
        SessionInfo s = getSession();
        return s == null ? null : new CachedAccount(s.getUserId(), s.isActive());
    }

    public static AccountKeepAlive getKeepAlive() {
        SessionInfo s = getSession();
        return s == null ? null : new AccountKeepAlive(s.getUserId(), s.isActive());
    }

    public static void setActive(Context context, boolean active) {
        prefs(context).edit().putBoolean(KEY_ACTIVE, active).apply();
    }

    public static boolean isKeepAliveEnabled(Context context) {
        return prefs(context).getBoolean(KEY_ACTIVE, false);
    }

    public static int getRetryCount(Context context) {
        return prefs(context).getInt(KEY_RETRY_COUNT, 0);
    }

    public static void setRetryCount(Context context, int count) {
        prefs(context).edit().putInt(KEY_RETRY_COUNT, count).putLong(KEY_RETRY_TIME, System.currentTimeMillis()).apply();
    }

    public static long getLastRetryTime(Context context) {
        return prefs(context).getLong(KEY_RETRY_TIME, 0L);
    }

    public static void resetRetry(Context context) {
        prefs(context).edit().remove(KEY_RETRY_COUNT).remove(KEY_RETRY_TIME).apply();
    }

    // ---- version ----

    public static UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public static void saveUpdateInfo(UpdateInfo info) {
        updateInfo = info;
    }

    public static void saveRaw(String raw) {
        prefs().edit().putString(KEY_VERSION_RAW, raw).apply();
    }

    // ---- contacts ----

    public static boolean isFirstTimeUse(Context context) {
        return prefs(context).getBoolean(KEY_FIRST_USE, true);
    }

    public static boolean isNeedContactUpdate(Context context, long accountId) {
        return prefs(context).getBoolean("contacts.needUpdate." + accountId, true);
    }

    public static void setNeedContactUpdate(Context context, boolean value, long accountId) {
        prefs(context).edit().putBoolean("contacts.needUpdate." + accountId, value).putBoolean(KEY_FIRST_USE, false).apply();
    }

    public static boolean isContactSyncEnabled(Context context, long userId) {
        return prefs(context).getBoolean("contacts.sync." + userId, true);
    }

    public static void setContactSyncEnabled(Context context, boolean value, long userId) {
        prefs(context).edit().putBoolean("contacts.sync." + userId, value).apply();
    }

    public static void setContactUploaded(Context context, boolean value, long accountId) {
        prefs(context).edit().putBoolean("contacts.uploaded." + accountId, value).apply();
    }

    public static boolean isFlagSet(Context context) {
        return prefs(context).getBoolean(KEY_CONTACT_FLAG, false);
    }

    public static void clearFlag(Context context) {
        prefs(context).edit().remove(KEY_CONTACT_FLAG).apply();
    }

    // ---- chat display ----

    public static int getKeyboardHeight(int defaultHeight) {
        return prefs().getInt(KEY_KEYBOARD_HEIGHT, defaultHeight);
    }

    public static void saveKeyboardHeight(int height) {
        prefs().edit().putInt(KEY_KEYBOARD_HEIGHT, height).apply();
    }

    public static int getFontSizeOffset(Context context) {
        return prefs(context).getInt(KEY_FONT_OFFSET, 0);
    }

    public static void setFontSizeOffset(Context context, int offset) {
        prefs(context).edit().putInt(KEY_FONT_OFFSET, offset).apply();
    }

    public static int getFontSizeLevel(Context context) {
        return getFontSizeOffset(context);
    }

    public static void setChatTextSize(Context context, int size) {
        prefs(context).edit().putInt(KEY_CHAT_TEXT_SIZE, size).putInt(KEY_FONT_OFFSET, size).apply();
    }

    public static boolean isShowUrlInfo() {
        return prefs().getBoolean(KEY_SHOW_URL_INFO, true);
    }

    public static boolean isLinkPreviewEnabled() {
        return isShowUrlInfo();
    }

    public static void setShowUrlInfo(Context context, boolean value) {
        prefs(context).edit().putBoolean(KEY_SHOW_URL_INFO, value).apply();
    }

    /** The long-press menu hint is shown once per kind. */
    public static boolean shouldShowPopMenuL(Context context) {
        return once(context, KEY_POP_MENU_L);
    }

    public static boolean shouldShowPopMenuM(Context context) {
        return once(context, KEY_POP_MENU_M);
    }

    private static boolean once(Context context, String key) {
        SharedPreferences p = prefs(context);
        boolean first = !p.getBoolean(key, false);
        if (first) {
            p.edit().putBoolean(key, true).apply();
        }
        return first;
    }

    public static String getOwnShareLink() {
        return prefs().getString(KEY_COPIED_TEXT, null);
    }

    public static void setLastCopiedText(String text) {
        prefs().edit().putString(KEY_COPIED_TEXT, text).apply();
    }

    // ---- downloads ----

    public static int getNetworkType() {
        return prefs().getInt(KEY_DOWNLOAD_NETWORK, 0);
    }

    public static void saveDownloadNetworkType(int type) {
        prefs().edit().putInt(KEY_DOWNLOAD_NETWORK, type).apply();
    }

    /** Makes a new photo or video visible in the gallery. */
    public static void addMedia(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        ContextUtils.getSharedContext().sendBroadcast(intent);
    }

    // ---- push ----

    public static boolean isConsumed(NotificationPayload payload) {
        return payload != null && payload.getRaw().equals(prefs().getString(KEY_CONSUMED_PAYLOAD, null));
    }
}

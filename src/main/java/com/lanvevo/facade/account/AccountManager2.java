package com.lanvevo.facade.account;

import com.platform.common.im.core.model.AccountStore;
import com.core.common.type.feature.FeatureState;
import com.lanvevo.facade.account.settings.AccountSettingsImpl;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;
import com.lanvevo.core.account.settings.AccountSettings;
import android.content.Context;
import android.content.SharedPreferences;

import com.chat.client.model.user.Contact;
import com.google.common.base.Optional;
import com.im.base.core.model.user.UserProfile;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.core.manager.MemberCacheManager;
import com.zenlavio.GeoCoordinate;
import com.zenlavio.GeoPoint;
import com.zenlavio.Reading;
import com.zenlavio.SimpleReading;

import yx.parrot.im.chat.location.LocationFetcher;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in account: its ids, names, contact data and the profile and settings objects
 * that the protocol layer saves here. Plain values are kept in the "account" preferences; the
 * user id falls back to the one stored at login (PreferenceStore).
 */
public class AccountManager2 implements AccountSettings, AccountStore {

    /** The id of the system account that sends stranger notices. */
    public static final long SYSTEM_USER_ID = 10000L;

    private static final String PREFS = "account";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_ACCOUNT_ID = "account_id";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_SIGNATURE = "signature";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_COUNTRY_CODE = "country_code";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_BOUND_EMAIL = "bound_email";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_SESSION_ID = "session_id";
    private static final String KEY_SESSION_KEY = "session_key";
    private static final String KEY_REGION = "region";
    private static final String KEY_BOT_ENABLED = "bot_enabled";
    private static final String KEY_SERVER_OFFSET = "server_offset";

    private static volatile AccountManager2 instance;

    /** Objects saved by the protocol layer, by class: profile, settings, user lists. */
    private static final Map<Class<?>, Object> saved = new HashMap<>();

    /** The account's settings, notified of everything until they say otherwise. */
    private final AccountSettingsImpl accountSettings = new AccountSettingsImpl(NotificationMode.ENABLE);
    private final com.lanvevo.facade.manager.setting.UserChatSettings chatSettings =
            new com.lanvevo.facade.manager.setting.UserChatSettings();
    private volatile GeoCoordinate location = new GeoPoint(0d, 0d);

    public static AccountManager2 getInstance() {
        if (instance == null) {
            synchronized (AccountManager2.class) {
                if (instance == null) {
                    instance = new AccountManager2();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return ContextUtils.getSharedContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String string(String key) {
        return prefs().getString(key, "");
    }

    private void put(String key, String value) {
        prefs().edit().putString(key, value == null ? "" : value).apply();
    }

    // ---- ids

    public long getUserId() {
        long id = prefs().getLong(KEY_USER_ID, 0L);
        if (id == 0L) {
            id = parseLong(String.valueOf(PreferenceStore.getCurrentUserId()));
        }
        return id;
    }

    public long getCurrentUserId() {
        return getUserId();
    }

    public long getMyUserId() {
        return getUserId();
    }

    public long getSelfUserId() {
        return getUserId();
    }

    public long getSelfId() {
        return getUserId();
    }

    public long getUid() {
        return getUserId();
    }

    public long getIdentity() {
        return getUserId();
    }

    public long getId() {
        return getUserId();
    }

    /** The account id, or -1 while nobody is signed in. */
    public long getAccountId() {
        long id = prefs().getLong(KEY_ACCOUNT_ID, 0L);
        if (id == 0L) {
            id = getUserId();
        }
        return id == 0L ? -1L : id;
    }

    public long getCurrentAccountId() {
        return getAccountId();
    }

    public long getSystemUserId() {
        return SYSTEM_USER_ID;
    }

    public boolean isLoggedIn() {
        return getUserId() > 0L;
    }

    // ---- names

    public String getNickname() {
        return string(KEY_NICKNAME);
    }

    public void setNickname(String nickname) {
        put(KEY_NICKNAME, nickname);
    }

    /** The account's nickname in the group; absent when the group's cached members do not name it. */
    public Optional<String> getGroupNickname(long groupId) {
        return Optional.fromNullable(emptyToNull(
                MemberCacheManager.getInstance().getNickname(groupId, getUserId())));
    }

    public String getNickName() {
        return getNickname();
    }

    public String getNick() {
        return getNickname();
    }

    public String getDisplayName() {
        return getNickname();
    }

    public String getSubText() {
        return getNickname();
    }

    public String getUserName() {
        return getNickname();
    }

    public String getAccountName() {
        return getNickname();
    }

    public Optional<String> getAlias() {
        return Optional.fromNullable(emptyToNull(getNickname()));
    }

    public Optional<String> getUsername() {
        return Optional.fromNullable(emptyToNull(string(KEY_USERNAME)));
    }

    public void setUsername(String username) {
        put(KEY_USERNAME, username);
    }

    public Optional<String> getSignature() {
        return Optional.fromNullable(emptyToNull(string(KEY_SIGNATURE)));
    }

    public void setSignature(String signature) {
        put(KEY_SIGNATURE, signature);
    }

    public String getAvatarUrl() {
        return string(KEY_AVATAR);
    }

    public void setAvatar(String avatar) {
        put(KEY_AVATAR, avatar);
    }

    public String getAvatar() {
        return getAvatarUrl();
    }

    /** The signed-in account is a general user. */
    public Contact.ContactType getContactType() {
        return Contact.ContactType.GENERAL;
    }

    /** The account's string id, as messages carry it in their uuid field. */
    public String getUuid() {
        return String.valueOf(getUserId());
    }

    public String getUserUuid() {
        return getUuid();
    }

    public String getExtraTag() {
        return getUuid();
    }

    public String getVariant() {
        return String.valueOf(getUserId() % 2);
    }

    // ---- contact data

    public String getPhoneNumber() {
        return string(KEY_MOBILE);
    }

    public String getMobile() {
        return getPhoneNumber();
    }

    public String getPhone() {
        return getPhoneNumber();
    }

    public String getBoundPhone() {
        return getPhoneNumber();
    }

    public String getCountryCode() {
        return string(KEY_COUNTRY_CODE);
    }

    /** The account's phone number as (country code, national number). */
    public Reading getAccountPhone() {
        return new SimpleReading((int) parseLong(getCountryCode()), parseLong(getPhoneNumber()));
    }

    public void setCountryCode(String countryCode) {
        put(KEY_COUNTRY_CODE, countryCode);
    }

    public void setMobile(String mobile) {
        put(KEY_MOBILE, mobile);
    }

    public String getEmail() {
        return string(KEY_EMAIL);
    }

    public void setEmail(String email) {
        put(KEY_EMAIL, email);
    }

    public void setBoundEmail(String email) {
        put(KEY_BOUND_EMAIL, email);
    }

    public String getRegion() {
        return string(KEY_REGION);
    }

    // ---- session

    public String getToken() {
        return string(KEY_TOKEN);
    }

    /** Keeps the account id, session token, nickname and portrait that a login or registration reply hands out. */
    public void saveSession(long userId, String token, String nickname, String avatar) {
        prefs().edit().putLong(KEY_USER_ID, userId).putString(KEY_TOKEN, token)
                .putString(KEY_NICKNAME, nickname).putString(KEY_AVATAR, avatar).apply();
    }

    public String getSessionId() {
        return string(KEY_SESSION_ID);
    }

    public String getSessionKey() {
        return string(KEY_SESSION_KEY);
    }

    public String getSession() {
        return getSessionId();
    }

    public long getServerTime() {
        return System.currentTimeMillis() + prefs().getLong(KEY_SERVER_OFFSET, 0L);
    }

    public boolean isBotEnabled() {
        return prefs().getBoolean(KEY_BOT_ENABLED, true);
    }

    // ---- saved objects

    public void save(Object value) {
        if (value == null) {
            return;
        }
        synchronized (saved) {
            saved.put(value.getClass(), value);
        }
    }

    private Object find(String simpleName) {
        synchronized (saved) {
            for (Map.Entry<Class<?>, Object> entry : saved.entrySet()) {
                if (entry.getKey().getSimpleName().contains(simpleName)) {
                    return entry.getValue();
                }
            }
            return null;
        }
    }

    /**
     * The signed-in user's profile, as last saved; a user with none saved yet gets one that
     * notifies (new contacts too) with sound and vibration, as the settings screens show settings that no reply has set.
     */
    public UserProfile getProfile() {
        synchronized (saved) {
            UserProfile user = (UserProfile) saved.get(UserProfile.class);
            if (user == null || user.getUid() != getUserId()) {
                user = new UserProfile(getUserId(), getNickname(), Optional.<String>absent(), 0L, false, "", 0, new java.util.ArrayList<>());
                user.setNotificationEnabled(true);
                user.setVibrateNotificationEnabled(true);
                user.setNewContactNotificationEnabled(true);
                user.setSoundNotificationEnabled(true);
                saved.put(UserProfile.class, user);
            }
            return user;
        }
    }

    public AccountManager2 getCurrentAccount() {
        return this;
    }

    public AccountManager2 getAccount() {
        return this;
    }

    public Object getCurrentUser() {
        return getProfile();
    }

    /** The signed-in user's session: the avatar it shows. */
    public Object getSessionInfo() {
        return new com.lanvevo.facade.data.session.SessionInfo(getAvatarUrl());
    }

    public Object getConfig() {
        return find("Config");
    }

    /** The account's settings: its privacy choices, notification mode and what the connection reads. */
    public Object getSettings() {
        return accountSettings;
    }

    public Object settings() {
        return accountSettings;
    }

    @Override
    public Command createSyncCommand() {
        return accountSettings.createSyncCommand();
    }

    @Override
    public boolean isSecretChatAllowed() {
        return accountSettings.isSecretChatAllowed();
    }

    @Override
    public FeatureState secretChatState() {
        return accountSettings.secretChatState();
    }

    @Override
    public boolean getFlag() {
        return accountSettings.getFlag();
    }

    public Object getAccountSettings() {
        return accountSettings;
    }

    public Object getPrivacySettings() {
        return accountSettings;
    }

    /** The chat settings the server sent last, else those this device has set (all on at first). */
    public Object getChatSettings() {
        Object settings = find("ChatSettings");
        return settings != null ? settings : chatSettings;
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The device's newest known position; the last one known when it has none now. */
    public GeoCoordinate getLocation() {
        GeoCoordinate current = LocationFetcher.lastKnown(ContextUtils.getSharedContext());
        if (current != null) {
            location = current;
        }
        return location;
    }

    private static String emptyToNull(String value) {
        return value == null || value.isEmpty() ? null : value;
    }
}

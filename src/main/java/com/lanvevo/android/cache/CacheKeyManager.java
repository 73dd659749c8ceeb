package com.lanvevo.android.cache;

/**
 * Preference keys that belong to the signed-in account, so two accounts on one device keep
 * separate values.
 */
public class CacheKeyManager {

    private static final CacheKeyManager INSTANCE = new CacheKeyManager();

    private CacheKeyManager() {
    }

    public static CacheKeyManager getInstance() {
        return INSTANCE;
    }

    /** Where the account's gesture lock pattern is kept. */
    public String getGesturePasswordKey() {
        return "gesture_password_" + PreferenceStore.getCurrentUserId();
    }
}

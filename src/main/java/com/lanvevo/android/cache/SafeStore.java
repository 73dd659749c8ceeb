package com.lanvevo.android.cache;

/** Small text values kept across starts (the last chosen countries, the pay number), in the app's preferences. */
public final class SafeStore {

    private SafeStore() {
    }

    /** The stored text, or null when none is stored. */
    public static String get(String key) {
        return PreferenceStore.get(key);
    }

    public static void put(String key, String value) {
        PreferenceStore.put(key, value);
    }
}

package com.lanvevo.android.cache;

/** The hidden debug switch of the About screen, kept across starts. */
public final class DebugSettings {

    private static final String KEY = "debug.enabled";

    private DebugSettings() {
    }

    public static boolean isDebugEnabled() {
        return PreferenceStore.getBoolean(KEY);
    }

    public static boolean isDebugMode() {
        return isDebugEnabled();
    }

    public static void setDebugEnabled(boolean enabled) {
        PreferenceStore.putBoolean(KEY, enabled);
    }
}

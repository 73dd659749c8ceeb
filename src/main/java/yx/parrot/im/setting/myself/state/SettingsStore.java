package yx.parrot.im.setting.myself.state;

import com.lanvevo.android.cache.PreferenceStore;

/**
 * Settings-screen state kept in the preferences; the "My" tab reads it off the UI thread to
 * decide whether its first row shows the new-item indicator.
 */
public final class SettingsStore {

    private static final String KEY_SETTINGS_INDICATOR = "settings_indicator";

    private SettingsStore() {
    }

    /** True while the preferences hold a pending settings indicator. */
    public static boolean shouldShowIndicator() {
        return PreferenceStore.getBoolean(KEY_SETTINGS_INDICATOR);
    }
}

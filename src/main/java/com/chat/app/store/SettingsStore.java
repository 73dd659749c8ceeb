package com.chat.app.store;

import android.content.Context;

import com.lanvevo.android.cache.ContextUtils;

/**
 * Per-user values the chat handlers keep across starts, in the app's preferences.
 */
public final class SettingsStore {
    private static final String PREFERENCES = "chat_app_settings";

    /** When the user's last message removal was done, so the next sync asks from there. */
    public void saveOperateTime(long userId, long operateTime) {
        ContextUtils.getSharedContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .edit().putLong("operate_time_" + userId, operateTime).apply();
    }
}

package com.lanvevo.facade.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvevo.app.options.settings.chat.appearance.background.local.item.LocalBackgroundItem;
import com.lanvevo.f.d.g.c.c.messages.MessageListJson;

import java.util.List;

import com.lanvevo.android.cache.ContextUtils;

/**
 * What the app keeps between runs from the server's configuration replies: the last server list
 * (as text) and the chat backgrounds.
 */
public final class AppCache {
    private static final String PREFS = "app_cache";
    private static final String KEY_SERVER_INFO = "server_info";
    private static final String KEY_BACKGROUNDS = "backgrounds";

    private static final AppCache INSTANCE = new AppCache();

    private final BackgroundStore backgroundStore = new BackgroundStore();

    private AppCache() {
    }

    public static AppCache getInstance() {
        return INSTANCE;
    }

    public void setServerInfo(String serverInfo) {
        prefs().edit().putString(KEY_SERVER_INFO, serverInfo == null ? "" : serverInfo).apply();
    }

    /** The server list of the last successful reply, or "" before there was one. */
    public String getCachedServerInfo() {
        return prefs().getString(KEY_SERVER_INFO, "");
    }

    public BackgroundStore getBackgroundStore() {
        return backgroundStore;
    }

    /** The chat backgrounds, kept as the JSON text MessageListJson writes. */
    public final class BackgroundStore {

        private BackgroundStore() {
        }

        public void save(List<LocalBackgroundItem> items) {
            prefs().edit().putString(KEY_BACKGROUNDS, MessageListJson.encodeMessages(items)).apply();
        }

        public List<LocalBackgroundItem> load() {
            return MessageListJson.parseMessages(prefs().getString(KEY_BACKGROUNDS, "[]"));
        }

        /** The background chosen for the room of the type ("" when none is); room 0 of type 0 stands for all chats. */
        public String get(int roomType, long roomId) {
            return prefs().getString(KEY_BACKGROUNDS + "_" + roomType + "_" + roomId, "");
        }

        public void set(int roomType, long roomId, String background) {
            prefs().edit().putString(KEY_BACKGROUNDS + "_" + roomType + "_" + roomId, background).apply();
        }
    }

    private static SharedPreferences prefs() {
        return ContextUtils.getSharedContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

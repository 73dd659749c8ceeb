package com.lanvevo.core.alert.chat;

import com.brinoro.model.ClientOs;
import com.core.base.network.api.request.callback.RequestCallback;
import com.lanvevo.app.net.api.request.model.params.basic.AppInfo;
import com.lanvevo.app.net.api.request.model.params.basic.KeywordInfo;
import com.lanvevo.app.net.api.request.model.params.basic.PagePlatformInfo;
import com.lanvevo.app.net.api.request.model.params.basic.PlatformInfo;
import com.lanvevo.facade.data.file.download.DownloadTask;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.app.net.api.request.model.params.basic.HashPlatformInfo;
import com.lanvevo.app.net.api.request.model.params.basic.TypedIdPlatformInfo;
import com.lanvevo.core.network.api.http.request.game.AddClickRequest;
import com.lanvevo.core.network.api.http.request.game.GameGroupListRequest;
import com.lanvevo.core.network.api.http.request.game.GameInfoRequest;
import com.lanvevo.core.network.api.http.request.game.GameListRequest;
import com.lanvevo.core.network.api.http.request.game.GetInfoByHashRequest;
import com.lanvevo.core.network.api.http.request.game.SearchGameRequest;
import android.content.Context;
import android.content.SharedPreferences;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Behind NotificationFacade: the game center's notices and queries go to its HTTP requests, the
 * game downloads started are kept by url (pending until their record says downloaded), and the
 * notice preferences are kept in the app's preferences. refresh records the server time of the
 * last user-data sync and whether it carried chat settings.
 */
public class NotificationManager {
    private static final NotificationManager INSTANCE = new NotificationManager();
    private static final String PREFS = "notification_preferences";

    private final Map<String, DownloadTask> downloads = new ConcurrentHashMap<>();
    private volatile long refreshTime;
    private volatile boolean settingsSynced;

    public void cancelDownload(DownloadTask task) {
        if (task != null && task.getUrl() != null) {
            downloads.remove(task.getUrl());
        }
    }

    public void clearPreference(String key) {
        prefs().edit().remove(key).apply();
    }

    public DownloadTask getDownloadTask(String uri) {
        return uri == null ? null : downloads.get(uri);
    }

    public List<DownloadTask> getDownloads() {
        return new ArrayList<>(downloads.values());
    }

    public static NotificationManager getInstance() {
        return INSTANCE;
    }

    /** The download of the uri finished. */
    public boolean isAvailable(String uri) {
        DownloadTask task = getDownloadTask(uri);
        return task != null && task.isDownloaded();
    }

    /** The download of the uri was started and has not finished. */
    public boolean isPending(String uri) {
        DownloadTask task = getDownloadTask(uri);
        return task != null && !task.isDownloaded();
    }

    public void refresh(long serverTime, boolean withSettings) {
        refreshTime = serverTime;
        settingsSynced = withSettings;
    }

    /** One game's details (game/gameinfo). */
    public void sendAppInfo(RequestCallback callback, AppInfo appInfo) {
        new GameInfoRequest(callback, appInfo).createRequest();
    }

    /** An event of the given type on the app (game/addclick); message is the app id. */
    public void sendClientNotice(RequestCallback callback, int type, ClientOs os, String message) {
        new AddClickRequest(callback, new TypedIdPlatformInfo(Long.parseLong(message), String.valueOf(type), os))
                .createRequest();
    }

    /** Games matching the keyword (search/game). */
    public ApiResult sendKeywordInfo(RequestCallback callback, KeywordInfo keyword) {
        return new SearchGameRequest(callback, keyword).createRequest();
    }

    /** The game behind a scanned share hash. */
    public void sendNotice(RequestCallback callback, String hash) {
        new GetInfoByHashRequest(callback, new HashPlatformInfo(hash, ClientOs.ANDROID)).createRequest();
    }

    /** One page of recommended games (game/glist). */
    public void sendPagePlatformInfo(RequestCallback callback, PagePlatformInfo platformInfo) {
        new GameGroupListRequest(callback, platformInfo).createRequest();
    }

    /** The game center's app list (game/alist). */
    public void sendPlatformInfo(RequestCallback callback, PlatformInfo platformInfo) {
        new GameListRequest(callback, platformInfo).createRequest();
    }

    /** Keeps the value under the key when enabled; a disabled preference is removed. */
    public void setPreference(String key, boolean enabled, String value) {
        if (enabled) {
            prefs().edit().putString(key, value).apply();
        } else {
            clearPreference(key);
        }
    }

    public void setPreference(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void startDownload(DownloadTask task) {
        if (task != null && task.getUrl() != null) {
            downloads.put(task.getUrl(), task);
        }
    }

    private static SharedPreferences prefs() {
        return ContextUtils.getSharedContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

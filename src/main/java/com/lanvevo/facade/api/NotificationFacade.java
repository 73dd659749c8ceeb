package com.lanvevo.facade.api;

import com.brinoro.model.ClientOs;
import com.core.base.network.api.request.callback.RequestCallback;
import com.platform.common.core.lib.result.ApiResult;
import parrot.im.utils.StringUtils;
import com.lanvevo.facade.data.file.download.DownloadTask;
import com.lanvevo.core.alert.chat.NotificationManager;
import com.lanvevo.app.net.api.request.model.params.basic.AppInfo;
import com.lanvevo.app.net.api.request.model.params.basic.KeywordInfo;
import com.lanvevo.app.net.api.request.model.params.basic.PagePlatformInfo;
import com.lanvevo.app.net.api.request.model.params.basic.PlatformInfo;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.lanvevo.app.net.api.request.model.params.basic.HashPlatformInfo;
import com.lanvevo.core.network.api.http.request.game.AddClickRequest;
import com.lanvevo.core.network.api.http.request.game.GameGroupListRequest;
import com.lanvevo.core.network.api.http.request.game.GameInfoRequest;
import com.lanvevo.core.network.api.http.request.game.GameListRequest;
import com.lanvevo.core.network.api.http.request.game.GetInfoByHashRequest;
import com.lanvevo.app.net.api.request.model.params.basic.TypedIdPlatformInfo;
import com.lanvevo.core.network.api.http.request.game.SearchGameRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton facade over NotificationManager for notices, downloads and preferences.
 */
public class NotificationFacade {

    private static class Holder {
        private static final NotificationFacade instance = new NotificationFacade();
    }

    private NotificationFacade() {
    }

    public static NotificationFacade getInstance() {
        return Holder.instance;
    }

    private NotificationManager getManager() {
        return NotificationManager.getInstance();
    }

    public void sendPlatformInfo(RequestCallback channel, PlatformInfo platformInfo) {
        getManager().sendPlatformInfo(channel, platformInfo);
    }

    public void sendPagePlatformInfo(RequestCallback channel, PagePlatformInfo platformInfo) {
        getManager().sendPagePlatformInfo(channel, platformInfo);
    }

    public ApiResult sendKeywordInfo(RequestCallback channel, KeywordInfo keyword) {
        return getManager().sendKeywordInfo(channel, keyword);
    }

    public void sendAppInfo(RequestCallback channel, AppInfo appInfo) {
        getManager().sendAppInfo(channel, appInfo);
    }

    public void sendNotice(RequestCallback channel, String message) {
        getManager().sendNotice(channel, message);
    }

    public void sendClientNotice(RequestCallback channel, int clientId, ClientOs os, String message) {
        getManager().sendClientNotice(channel, clientId, os, message);
    }

    /** The apps (games) the user granted access to the account while the app runs. */
    private final Set<String> authorizedApps = ConcurrentHashMap.newKeySet();

    public boolean isAppAuthorized(String appId) {
        return appId != null && authorizedApps.contains(appId);
    }

    /** The apps granted access, in no particular order. */
    public Set<String> getAuthorizedApps() {
        return new java.util.HashSet<>(authorizedApps);
    }

    /** Withdraws the app's access; it has to ask again. */
    public void revokeAuthorization(String appId) {
        if (appId != null) {
            authorizedApps.remove(appId);
        }
    }

    /** Records the grant and reports it to the server as an event of the given type on the app. */
    public ApiResult notifyAuthorizationChange(MessageListener listener, int type, ClientOs os, String appId) {
        authorizedApps.add(appId);
        return reportEvent(listener, type, os, appId);
    }

    /**
     * Reports an event of the given type (a click, a download, a grant) on the app (game/addclick);
     * an event on no app (entering the game center) has app id "" and goes as 0.
     */
    public ApiResult reportEvent(MessageListener listener, int type, ClientOs os, String appId) {
        long id = appId == null || appId.isEmpty() ? 0L : Long.parseLong(appId);
        return new AddClickRequest(listener, new TypedIdPlatformInfo(id, String.valueOf(type), os)).createRequest();
    }

    /** Looks up the game behind a scanned game QR code (its share hash); the answer is an AppIdTarget. */
    public ApiResult queryGameQrCode(MessageListener listener, String qrCode) {
        return new GetInfoByHashRequest(listener, new HashPlatformInfo(qrCode, ClientOs.ANDROID)).createRequest();
    }

    // ---- game center queries; the replies carry the server's data

    /** Games matching the keyword (search/game); the reply is a GameListTarget. */
    public ApiResult searchGames(MessageListener listener, KeywordInfo keyword) {
        return new SearchGameRequest(listener, keyword).createRequest();
    }

    /** One game's details (game/gameinfo); the reply is a GameInfoTarget. */
    public ApiResult fetchGameInfo(MessageListener listener, AppInfo appInfo) {
        return new GameInfoRequest(listener, appInfo).createRequest();
    }

    public ApiResult requestAppInfo(MessageListener listener, AppInfo appInfo) {
        return fetchGameInfo(listener, appInfo);
    }

    public ApiResult queryAppInfo(MessageListener listener, AppInfo appInfo) {
        return fetchGameInfo(listener, appInfo);
    }

    /** The game center's app list for the platform (game/alist); the reply is an AppListTarget. */
    public ApiResult requestAppList(MessageListener listener, PlatformInfo platformInfo) {
        return new GameListRequest(listener, platformInfo).createRequest();
    }

    /** One page of recommended games (game/glist); the reply is a GameInfoTarget. */
    public ApiResult queryRecommendGames(MessageListener listener, PagePlatformInfo platformInfo) {
        return new GameGroupListRequest(listener, platformInfo).createRequest();
    }

    // ---- game download tasks: one record per game (app id), newest write wins

    private final Map<String, DownloadTask> downloadTasks = new ConcurrentHashMap<>();
    private final Map<String, String> gamePaths = new ConcurrentHashMap<>();

    /** The record of the game's download, or null when the game was never downloaded. */
    public DownloadTask getDownloadTask(String appId) {
        return appId == null ? null : downloadTasks.get(appId);
    }

    public DownloadTask getTask(String appId) {
        return getDownloadTask(appId);
    }

    /** Every game download record, the most recently pinned (top time) first. */
    public List<DownloadTask> getDownloadTasks() {
        List<DownloadTask> tasks = new ArrayList<>(downloadTasks.values());
        Collections.sort(tasks, (a, b) -> Long.compare(b.getTopTime(), a.getTopTime()));
        return tasks;
    }

    public void addDownloadTask(DownloadTask task) {
        if (task != null && task.getAppId() != null) {
            downloadTasks.put(task.getAppId(), task);
        }
    }

    public void saveDownloadTask(DownloadTask task) {
        addDownloadTask(task);
    }

    public void updateDownloadTask(DownloadTask task) {
        addDownloadTask(task);
    }

    public void updateTask(DownloadTask task) {
        addDownloadTask(task);
    }

    /** Pins the game in the game list: the record is kept with the given top time. */
    public void updateTopTime(String appId, long topTime) {
        if (appId != null) {
            downloadTasks.computeIfPresent(appId, (id, task) -> new DownloadTask(task.getAppId(), task.getUrl(),
                    task.getUnzipPath(), task.getVersion(),
                    task.getDownloadTime(), task.isDownloaded(), topTime, task.getAuthStatus(), task.getIcon(),
                    task.getTaskInfo()));
        }
    }

    /** Forgets the game's download record and unpack path (the game was deleted). */
    public void removeDownloadTask(String appId) {
        if (appId != null) {
            downloadTasks.remove(appId);
            gamePaths.remove(appId);
        }
    }

    /** True once the game's download finished and its files were unpacked at the saved path. */
    public boolean isGameInstalled(String appId) {
        DownloadTask task = getDownloadTask(appId);
        String path = getGamePath(appId);
        return task != null && task.isDownloaded() && path != null && new File(path).exists();
    }

    /** Keeps where the game's files were unpacked, and gives its download record that folder (the game is opened from it). */
    public void saveGamePath(String appId, String path) {
        if (appId != null && path != null) {
            gamePaths.put(appId, path);
            downloadTasks.computeIfPresent(appId, (id, task) -> new DownloadTask(appId, task.getUrl(), path,
                    task.getVersion(), task.getDownloadTime(),
                    task.isDownloaded(), task.getTopTime(), task.getAuthStatus(), task.getIcon(), task.getTaskInfo()));
        }
    }

    /** Where the game's files were unpacked, or null before that. */
    public String getGamePath(String appId) {
        return appId == null ? null : gamePaths.get(appId);
    }

    public void startDownload(DownloadTask task) {
        getManager().startDownload(task);
    }

    public void cancelDownload(DownloadTask task) {
        getManager().cancelDownload(task);
    }

    public void setPreference(String key, String value) {
        // The String overload always passes true as the middle argument. The long overload has no
        // such flag.
        getManager().setPreference(key, true, value);
    }

    /**
     * An int argument widens to long and lands here, so setPreference("k", 5) does not reach the
     * String overload.
     */
    public void setPreference(String type, long value) {
        getManager().setPreference(type, value);
    }

    public void clearPreference(String type) {
        getManager().clearPreference(type);
    }

    public boolean isAvailable(String uri) {
        // An empty uri returns false without asking the manager. getDownload and isPending have no
        // such guard.
        return !StringUtils.isEmpty(uri) && getManager().isAvailable(uri);
    }

    public DownloadTask getDownload(String uri) {
        return getManager().getDownloadTask(uri);
    }

    public List<DownloadTask> getDownloads() {
        return getManager().getDownloads();
    }

    public boolean isPending(String uri) {
        return getManager().isPending(uri);
    }

}

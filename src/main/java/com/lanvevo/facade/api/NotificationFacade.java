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

import java.util.List;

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

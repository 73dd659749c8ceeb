package com.lanvevo.core.alert.chat;

import com.brinoro.model.ClientOs;
import com.core.base.network.api.request.callback.RequestCallback;
import com.lanvevo.app.net.api.request.model.params.basic.AppInfo;
import com.lanvevo.app.net.api.request.model.params.basic.KeywordInfo;
import com.lanvevo.app.net.api.request.model.params.basic.PagePlatformInfo;
import com.lanvevo.app.net.api.request.model.params.basic.PlatformInfo;
import com.lanvevo.facade.data.file.download.DownloadTask;
import com.platform.common.core.lib.result.ApiResult;
import java.util.List;

/**
 * NotificationManager.
 */
public class NotificationManager {
    private static final NotificationManager INSTANCE = new NotificationManager();

    public void cancelDownload(DownloadTask a0) {
    }

    public void clearPreference(String a0) {
    }

    public DownloadTask getDownloadTask(String a0) {
        return null;
    }

    public List<DownloadTask> getDownloads() {
        return new java.util.ArrayList<>();
    }

    public static NotificationManager getInstance() {
        return INSTANCE;
    }

    public boolean isAvailable(String a0) {
        return false;
    }

    public boolean isPending(String a0) {
        return false;
    }

    public Object refresh(long a0, boolean a1) {
        return null;
    }

    public void sendAppInfo(RequestCallback a0, AppInfo a1) {
    }

    public void sendClientNotice(RequestCallback a0, int a1, ClientOs a2, String a3) {
    }

    public ApiResult sendKeywordInfo(RequestCallback a0, KeywordInfo a1) {
        return null;
    }

    public void sendNotice(RequestCallback a0, String a1) {
    }

    public void sendPagePlatformInfo(RequestCallback a0, PagePlatformInfo a1) {
    }

    public void sendPlatformInfo(RequestCallback a0, PlatformInfo a1) {
    }

    public void setPreference(String a0, boolean a1, String a2) {
    }

    public void setPreference(String a0, long a1) {
    }

    public void startDownload(DownloadTask a0) {
    }
}

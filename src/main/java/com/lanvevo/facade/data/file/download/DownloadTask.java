package com.lanvevo.facade.data.file.download;

import com.lanvevo.app.data.entity.miniapp.DownloadTaskInfo;

/**
 * The stored record of a downloaded game (mini app): its id, download url, the folder it was
 * unpacked to, version, download time, whether the download finished, pin time, authorisation
 * state, icon and extra settings.
 */
public class DownloadTask {

    private final String appId;
    private final String url;
    private final String unzipPath;
    private final String version;
    private final long downloadTime;
    private final boolean downloaded;
    private final long topTime;
    private final int authStatus;
    private final String icon;
    private final String description;
    private final DownloadTaskInfo taskInfo;

    public DownloadTask(String appId, String url, String unzipPath, String version, long downloadTime,
                        boolean downloaded, long topTime, int authStatus, String icon,
                        DownloadTaskInfo taskInfo) {
        this(appId, url, unzipPath, version, downloadTime, downloaded, topTime, authStatus, icon, "", taskInfo);
    }

    public DownloadTask(String appId, String url, String unzipPath, String version, long downloadTime,
                        boolean downloaded, long topTime, String icon, String description,
                        DownloadTaskInfo taskInfo) {
        this(appId, url, unzipPath, version, downloadTime, downloaded, topTime, 0, icon, description, taskInfo);
    }

    private DownloadTask(String appId, String url, String unzipPath, String version, long downloadTime,
                         boolean downloaded, long topTime, int authStatus, String icon, String description,
                         DownloadTaskInfo taskInfo) {
        this.appId = appId;
        this.url = url;
        this.unzipPath = unzipPath;
        this.version = version;
        this.downloadTime = downloadTime;
        this.downloaded = downloaded;
        this.topTime = topTime;
        this.authStatus = authStatus;
        this.icon = icon;
        this.description = description;
        this.taskInfo = taskInfo == null ? new DownloadTaskInfo(false) : taskInfo;
    }

    public String getAppId() {
        return appId;
    }

    public String getGameId() {
        return appId;
    }

    public String getId() {
        return appId;
    }

    public String getUrl() {
        return url;
    }

    /** The folder the game was unpacked to; empty when none was recorded. */
    public String getUnzipPath() {
        return unzipPath;
    }

    public String getLocalPath() {
        return unzipPath;
    }

    public String getPath() {
        return unzipPath;
    }

    public String getFilePath() {
        return unzipPath;
    }

    public String getZipFilePath() {
        return unzipPath;
    }

    public String getVersion() {
        return version;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public boolean isCompleted() {
        return downloaded;
    }

    public boolean isFinished() {
        return downloaded;
    }

    public long getTopTime() {
        return topTime;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public DownloadTaskInfo getTaskInfo() {
        return taskInfo;
    }

    public DownloadTaskInfo getConfig() {
        return taskInfo;
    }

    public DownloadTaskInfo getInfo() {
        return taskInfo;
    }
}

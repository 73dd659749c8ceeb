package com.lanvevo.framework.net.http.model.app.response.game;

import com.lanvevo.core.network.api.http.data.inbound.game.GameInfoTarget;
import com.lanvevo.facade.data.file.download.DownloadTask;

/**
 * A game in "my games": the server's item for it together with what is known locally, the
 * folder it is unpacked in, the version downloaded and the latest on the server, when it was
 * downloaded and pinned, and whether its download is finished or running. The list orders the
 * most recently pinned first.
 */
public class LocalGameItem implements Comparable<LocalGameItem> {

    private GameInfoTarget.GameAppItem appItem;
    private String unzipPath = "";
    private String localVersion = "";
    private String serverVersion = "";
    private long downloadTime;
    private long topTime;
    private boolean downloaded;
    private boolean downloading;
    private String filePath = "";

    public GameInfoTarget.GameAppItem getAppItem() {
        return appItem;
    }

    public void setAppItem(GameInfoTarget.GameAppItem appItem) {
        this.appItem = appItem;
    }

    public String getAppId() {
        return appItem == null ? "" : appItem.getAppId();
    }

    public String getPackageName() {
        return getAppId();
    }

    public String getUrl() {
        return appItem == null ? "" : appItem.getDownloadUrl();
    }

    public String getUnzipPath() {
        return unzipPath;
    }

    public void setUnzipPath(String unzipPath) {
        this.unzipPath = unzipPath == null ? "" : unzipPath;
    }

    public String getLocalVersion() {
        return localVersion;
    }

    public String getVersion() {
        return localVersion;
    }

    public void setLocalVersion(String localVersion) {
        this.localVersion = localVersion == null ? "" : localVersion;
    }

    public String getLatestVersion() {
        return serverVersion;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion == null ? "" : serverVersion;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    /** When the game was pinned to the top; 0 or less when it is not pinned. */
    public long getTopTime() {
        return topTime;
    }

    public long getStickyTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public boolean isDownloadComplete() {
        return downloaded;
    }

    public boolean isFinished() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath == null ? "" : filePath;
    }

    /** The record to store for this game, keeping its pin time and local version. */
    public DownloadTask toDownloadTask(String path, boolean downloaded) {
        return new DownloadTask(getAppId(), getUrl(), path, localVersion, System.currentTimeMillis(), downloaded,
                topTime, appItem == null ? "" : appItem.getIconUrl(), appItem == null ? "" : appItem.getSummary(),
                new com.lanvevo.app.data.entity.miniapp.DownloadTaskInfo(appItem != null && appItem.needCheckUpdate()));
    }

    @Override
    public int compareTo(LocalGameItem other) {
        return Long.compare(other.topTime, topTime);
    }
}

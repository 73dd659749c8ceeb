/*
 * Holds an app id and share info, both set only in the constructor; only the app id has a getter,
 * while toString renders both fields.
 */
package yx.parrot.im.game;

public class DownloadTask {
    private String appId;
    private String shareInfo;

    public DownloadTask(String appId, String shareInfo) {
        this.appId = appId;
        this.shareInfo = shareInfo;
    }

    public String getAppId() {
        return appId;
    }

    @Override
    public String toString() {
        return "DownLoadTask{" +
                "appId='" + appId + '\'' +
                ", shareInfo='" + shareInfo + '\'' +
                '}';
    }
}

package yx.parrot.im.game.share;

import com.lanvevo.facade.protocol.model.response.result.data.profile.IconInfo;

import com.lanvevo.core.proto.api.biz.game.auth.model.AuthResponse;

import java.io.Serializable;

/**
 * Serializing an instance also serializes downloadTask, so IconInfo must be Serializable,
 * or writing fails with NotSerializableException. position stays -1 until setPosition is called.
 */
public class GameInfo implements Serializable {

    //游戏存储下标
    private int position = -1;
    private String packageName;
    private String downloadUrl;
    private String name;
    private boolean selected;
    //游戏icon path
    private String iconUrl;
    //游戏文件路径
    private String filePath;
    //游戏MD5值
    private String savedMd5;
    //下载任务
    private IconInfo downloadTask;
    //分享类型
    private int shareType;
    private String gameId;
    private String title;
    private String shareTitle;
    //游戏内分享
    private boolean innerGame;
    //分享时游戏的授权结果
    private AuthResponse authResponse;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setSavedMd5(String savedMd5) {
        this.savedMd5 = savedMd5;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setDownloadTask(IconInfo downloadTask) {
        this.downloadTask = downloadTask;
    }

    public IconInfo getDownloadTask() {
        return downloadTask;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /** The shared game's id, which is its client id in the authorisation request. */
    public String getClientId() {
        return gameId;
    }

    /** The shared game's link is what the share hands on as its download URL. */
    public void setGameUrl(String gameUrl) {
        this.downloadUrl = gameUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The text sent with the share: the game's title. */
    public String getShareText() {
        return title;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setInnerGame(boolean innerGame) {
        this.innerGame = innerGame;
    }

    public boolean isInnerGame() {
        return innerGame;
    }

    /** The reply names the game as the user is shown it: the share's source, its name and icon. */
    public void setAuthResponse(AuthResponse authResponse) {
        this.authResponse = authResponse;
        this.name = authResponse.getAppInfo().getAppName();
        this.downloadTask = new IconInfo(authResponse.getAppInfo().getIconPath(), 0, 0, 0L);
    }

}

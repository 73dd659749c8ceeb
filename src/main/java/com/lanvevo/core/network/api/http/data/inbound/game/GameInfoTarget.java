package com.lanvevo.core.network.api.http.data.inbound.game;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.brinoro.model.ClientOs;
import com.brinoro.model.GameEngine;
import com.brinoro.model.ScreenOrientation;
import com.lanvevo.app.data.entity.miniapp.DownloadTaskInfo;
import com.lanvevo.facade.data.file.download.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The games of a game-centre query (game/gameinfo, game/glist), one GameAppItem each.
 */
public class GameInfoTarget extends BaseMessage {

    private List<GameAppItem> items = new ArrayList<>();

    public void setItems(List<GameAppItem> items) {
        this.items = items;
    }

    public List<GameAppItem> getGames() {
        return items;
    }

    public List<GameAppItem> getGameList() {
        return items;
    }

    public List<GameAppItem> getGameAppItems() {
        return items;
    }

    /**
     * A game as the server lists it, plus the download state the game lists keep for its row.
     * The game's version is the server's game_feature text, which the lists compare with the
     * version stored for a downloaded game.
     */
    public static class GameAppItem {

        private String appId;
        private String gameName;
        private String classId;
        private String feature;
        private String description;
        private int type;
        private long id;
        private ClientOs platform;
        private String appUrl;
        private String jumpUrl;
        private long onlineNum;
        private int friendOnline;
        private long appSize;
        private String icon;
        private String desc;
        private String extra;
        private String className;
        private int authStatus;
        private ScreenOrientation screenOrientation;
        private GameEngine gameEngine;
        private String appOutLink;
        private boolean test;

        private boolean downloading;
        private boolean refreshPending;
        private boolean autoStart;

        public String getAppId() {
            return appId;
        }

        public String getGameId() {
            return appId;
        }

        public String getPackageName() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getVersion() {
            return feature;
        }

        public void setFeature(String feature) {
            this.feature = feature;
        }

        public String getDescription() {
            return description;
        }

        public String getSummary() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public ClientOs getPlatform() {
            return platform;
        }

        public ClientOs getClientOs() {
            return platform;
        }

        public void setPlatform(ClientOs platform) {
            this.platform = platform;
        }

        public String getDownloadUrl() {
            return appUrl;
        }

        public String getAppUrl() {
            return appUrl;
        }

        public void setAppUrl(String appUrl) {
            this.appUrl = appUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public long getOnlineNum() {
            return onlineNum;
        }

        public void setOnlineNum(long onlineNum) {
            this.onlineNum = onlineNum;
        }

        public int getFriendOnline() {
            return friendOnline;
        }

        public void setFriendOnline(int friendOnline) {
            this.friendOnline = friendOnline;
        }

        /** The size of the game's archive in bytes. */
        public long getFileSize() {
            return appSize;
        }

        public void setAppSize(long appSize) {
            this.appSize = appSize;
        }

        public String getIconUrl() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /** The MD5 of the game's archive, which the server sends in the item's desc field. */
        public String getMd5() {
            return desc == null ? "" : desc;
        }

        public String getGameExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        /** The game's category, shown in its row. */
        public String getGameType() {
            return className;
        }

        public String getTypeName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public int getAuthStatus() {
            return authStatus;
        }

        public void setAuthStatus(int authStatus) {
            this.authStatus = authStatus;
        }

        public ScreenOrientation getScreenOrientation() {
            return screenOrientation;
        }

        public ScreenOrientation getOrientation() {
            return screenOrientation;
        }

        public void setScreenOrientation(ScreenOrientation screenOrientation) {
            this.screenOrientation = screenOrientation;
        }

        public GameEngine getGameEngine() {
            return gameEngine;
        }

        public GameEngine getEngine() {
            return gameEngine;
        }

        public void setGameEngine(GameEngine gameEngine) {
            this.gameEngine = gameEngine;
        }

        public String getAppOutLink() {
            return appOutLink;
        }

        public void setAppOutLink(String appOutLink) {
            this.appOutLink = appOutLink;
        }

        /** A test game, open only to testers. */
        public boolean isTrial() {
            return test;
        }

        public boolean getConfig() {
            return test;
        }

        public boolean needCheckUpdate() {
            return test;
        }

        public void setTest(boolean test) {
            this.test = test;
        }

        public boolean isDownloading() {
            return downloading;
        }

        public void setDownloading(boolean downloading) {
            this.downloading = downloading;
        }

        public boolean isRefreshPending() {
            return refreshPending;
        }

        public void setRefreshPending(boolean refreshPending) {
            this.refreshPending = refreshPending;
        }

        /** Whether the item came from a game search rather than the game list. */
        public boolean isFromSearch() {
            return false;
        }

        public boolean isAutoStart() {
            return autoStart;
        }

        public void setAutoStart(boolean autoStart) {
            this.autoStart = autoStart;
        }

        /** The record stored for this game once downloaded to path (empty for a web game). */
        public DownloadTask toDownloadTask(String path, boolean downloaded) {
            return new DownloadTask(appId, appUrl, path, getVersion(), System.currentTimeMillis(), downloaded,
                    -1L, icon, description, new DownloadTaskInfo(test));
        }
    }
}

package com.lanvevo.app.net.api.service.response.model.app;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.brinoro.model.ClientOs;
import com.brinoro.model.GameEngine;
import com.brinoro.model.ScreenOrientation;
import com.lanvevo.facade.data.file.download.DownloadTask;
import com.lanvevo.app.data.entity.miniapp.DownloadTaskInfo;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The games a search found: the full games and the trial (test) games, as the server lists them.
 */
public class GameListTarget extends BaseMessage {
    private List<GameEntry> games = new ArrayList<>();
    private List<GameEntry> testGames = new ArrayList<>();

    public Collection<? extends GameEntry> getNormalGames() {
        return games;
    }

    public Collection<? extends GameEntry> getTrialGames() {
        return testGames;
    }

    public void setGames(List<GameEntry> games) {
        this.games = games;
    }

    public void setTestGames(List<GameEntry> testGames) {
        this.testGames = testGames;
    }

    /**
     * One game found: its app id, name, kind (class name), icon and where it is fetched, and
     * whether it is a trial version.
     */
    public static class GameEntry {
        private String appId;
        private String appOutLink;
        private long appSize;
        private String appUrl;
        private int authStatus;
        private String classId;
        private String className;
        private String desc;
        private String description;
        private String extra;
        private String feature;
        private int friendOnline;
        private GameEngine gameEngine;
        private String gameName;
        private String icon;
        private long id;
        private String jumpUrl;
        private long onlineNum;
        private ClientOs platform;
        private ScreenOrientation screenOrientation;
        private boolean test;
        private int type;

        public String getAppId() {
            return appId;
        }

        public String getGameId() {
            return appId;
        }

        public String getGameType() {
            return className;
        }

        public String getIconUrl() {
            return icon;
        }

        public String getName() {
            return gameName;
        }

        public boolean isPreload() {
            return test;
        }

        public boolean isTrial() {
            return test;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppOutLink(String appOutLink) {
            this.appOutLink = appOutLink;
        }

        public void setAppSize(long appSize) {
            this.appSize = appSize;
        }

        public void setAppUrl(String appUrl) {
            this.appUrl = appUrl;
        }

        public void setAuthStatus(int authStatus) {
            this.authStatus = authStatus;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setFeature(String feature) {
            this.feature = feature;
        }

        public void setFriendOnline(int friendOnline) {
            this.friendOnline = friendOnline;
        }

        public void setGameEngine(GameEngine gameEngine) {
            this.gameEngine = gameEngine;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setOnlineNum(long onlineNum) {
            this.onlineNum = onlineNum;
        }

        public void setPlatform(ClientOs platform) {
            this.platform = platform;
        }

        public void setScreenOrientation(ScreenOrientation screenOrientation) {
            this.screenOrientation = screenOrientation;
        }

        public void setTest(boolean test) {
            this.test = test;
        }

        public void setType(int type) {
            this.type = type;
        }

        /** The record to store for this game: its file or folder path and whether it is downloaded. */
        public DownloadTask toDownloadTask(String path, boolean downloaded) {
            return new DownloadTask(appId, appUrl, path, "", System.currentTimeMillis(), downloaded, 0L, authStatus, icon,
                    new DownloadTaskInfo(test));
        }
    }
}

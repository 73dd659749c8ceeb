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

    public void setGames(List<GameEntry> a0) {
        this.games = a0;
    }

    public void setTestGames(List<GameEntry> a0) {
        this.testGames = a0;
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

        public void setAppId(String a0) {
            this.appId = a0;
        }

        public void setAppOutLink(String a0) {
            this.appOutLink = a0;
        }

        public void setAppSize(long a0) {
            this.appSize = a0;
        }

        public void setAppUrl(String a0) {
            this.appUrl = a0;
        }

        public void setAuthStatus(int a0) {
            this.authStatus = a0;
        }

        public void setClassId(String a0) {
            this.classId = a0;
        }

        public void setClassName(String a0) {
            this.className = a0;
        }

        public void setDesc(String a0) {
            this.desc = a0;
        }

        public void setDescription(String a0) {
            this.description = a0;
        }

        public void setExtra(String a0) {
            this.extra = a0;
        }

        public void setFeature(String a0) {
            this.feature = a0;
        }

        public void setFriendOnline(int a0) {
            this.friendOnline = a0;
        }

        public void setGameEngine(GameEngine a0) {
            this.gameEngine = a0;
        }

        public void setGameName(String a0) {
            this.gameName = a0;
        }

        public void setIcon(String a0) {
            this.icon = a0;
        }

        public void setId(long a0) {
            this.id = a0;
        }

        public void setJumpUrl(String a0) {
            this.jumpUrl = a0;
        }

        public void setOnlineNum(long a0) {
            this.onlineNum = a0;
        }

        public void setPlatform(ClientOs a0) {
            this.platform = a0;
        }

        public void setScreenOrientation(ScreenOrientation a0) {
            this.screenOrientation = a0;
        }

        public void setTest(boolean a0) {
            this.test = a0;
        }

        public void setType(int a0) {
            this.type = a0;
        }

        /** The record to store for this game: its file or folder path and whether it is downloaded. */
        public DownloadTask toDownloadTask(String a0, boolean a1) {
            return new DownloadTask(appId, appUrl, a0, "", System.currentTimeMillis(), a1, 0L, authStatus, icon,
                    new DownloadTaskInfo(test));
        }
    }
}

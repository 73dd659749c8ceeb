package com.lanvevo.app.data.entity.miniapp;

/**
 * Extra settings stored with a downloaded game (the json_content column).
 */
public class DownloadTaskInfo {

    private final boolean testGame;

    public DownloadTaskInfo(boolean testGame) {
        this.testGame = testGame;
    }

    public boolean isTestGame() {
        return testGame;
    }

    /** A test game's version is checked with the server before each launch. */
    /** A trial-play game (the same flag as isTestGame). */
    public boolean isTrial() {
        return testGame;
    }

    /** A game fetched ahead as a trial (the same flag as isTestGame). */
    public boolean isPreload() {
        return testGame;
    }

    public boolean isNeedCheckUpdate() {
        return testGame;
    }
}

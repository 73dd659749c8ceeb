package com.lanvevo.app.net.api.service.response.model.app;

import com.lanvevo.chat.message.BaseMessage;

/**
 * GameListTarget.
 */
public class GameListTarget extends BaseMessage {
    private Object games;
    private Object testGames;

    public Object getNormalGames() {
        return null;
    }

    public Object getTrialGames() {
        return null;
    }

    public void setGames(Object a0) {
        this.games = a0;
    }

    public void setTestGames(Object a0) {
        this.testGames = a0;
    }

    public static class GameEntry {
    }

}

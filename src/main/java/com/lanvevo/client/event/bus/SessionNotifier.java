package com.lanvevo.client.event.bus;

import com.lanvevo.client.net.api.http.model.response.setting.edit.EditNotSetResponse;
import com.lanvevo.client.net.api.http.model.response.setting.edit.ScoreChangeResponse;

/**
 * SessionNotifier.
 */
public class SessionNotifier {
    private static final SessionNotifier INSTANCE = new SessionNotifier();

    public static SessionNotifier getInstance() {
        return INSTANCE;
    }

    public void notifyNotSetChanged(EditNotSetResponse a0) {
    }

    public void notifyScoreChanged(ScoreChangeResponse a0) {
    }
}

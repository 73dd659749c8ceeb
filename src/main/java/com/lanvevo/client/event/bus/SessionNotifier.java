package com.lanvevo.client.event.bus;

import com.lanvevo.client.net.api.http.model.response.setting.edit.EditNotSetResponse;
import com.lanvevo.client.net.api.http.model.response.setting.edit.ScoreChangeResponse;

import yx.parrot.im.event.EventBus2;

/**
 * Posts the replies of the session setting requests on the app's event bus.
 */
public class SessionNotifier {
    private static final SessionNotifier INSTANCE = new SessionNotifier();

    public static SessionNotifier getInstance() {
        return INSTANCE;
    }

    public void notifyNotSetChanged(EditNotSetResponse response) {
        EventBus2.getInstance().post(response);
    }

    public void notifyScoreChanged(ScoreChangeResponse response) {
        EventBus2.getInstance().post(response);
    }
}

package com.lanvevo.client.net.api.http.model.response.setting.edit;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.client.net.api.http.model.param.session.SessionEsd;

/**
 * ScoreChangeResponse.
 */
public class ScoreChangeResponse extends BaseMessage {
    private SessionEsd data;

    public ScoreChangeResponse(SessionEsd data) {
        this.data = data;
    }
}

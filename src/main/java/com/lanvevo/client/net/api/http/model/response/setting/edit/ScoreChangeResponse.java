package com.lanvevo.client.net.api.http.model.response.setting.edit;

import com.lanvevo.client.net.api.http.model.param.session.SessionEsd;

/**
 * ScoreChangeResponse.
 */
public class ScoreChangeResponse {
    private SessionEsd data;

    public ScoreChangeResponse(SessionEsd data) {
        this.data = data;
    }
}

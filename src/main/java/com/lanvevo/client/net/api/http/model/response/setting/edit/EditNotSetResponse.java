package com.lanvevo.client.net.api.http.model.response.setting.edit;

import com.lanvevo.client.net.api.http.model.param.session.SessionDn;

/**
 * EditNotSetResponse.
 */
public class EditNotSetResponse {
    private SessionDn data;

    public EditNotSetResponse(SessionDn data) {
        this.data = data;
    }
}

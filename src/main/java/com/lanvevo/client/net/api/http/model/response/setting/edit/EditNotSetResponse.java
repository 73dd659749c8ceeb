package com.lanvevo.client.net.api.http.model.response.setting.edit;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.client.net.api.http.model.param.session.SessionDn;

/**
 * EditNotSetResponse.
 */
public class EditNotSetResponse extends BaseMessage {
    private SessionDn data;

    public EditNotSetResponse(SessionDn data) {
        this.data = data;
    }
}

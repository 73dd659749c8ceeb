package com.lanvevo.client.net.api.http.model.response.setting.edit;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.client.net.api.http.model.param.user.PrivacyInfoSetting;

/**
 * PrivacyInfoEditResponse.
 */
public class PrivacyInfoEditResponse extends BaseMessage {
    private PrivacyInfoSetting data;

    public PrivacyInfoEditResponse(PrivacyInfoSetting data) {
        this.data = data;
    }
}

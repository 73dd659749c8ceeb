package com.lanvevo.client.net.api.http.model.response.setting.edit;

import com.lanvevo.client.net.api.http.model.param.user.PrivacyInfoSetting;

/**
 * PrivacyInfoEditResponse.
 */
public class PrivacyInfoEditResponse {
    private PrivacyInfoSetting data;

    public PrivacyInfoEditResponse(PrivacyInfoSetting data) {
        this.data = data;
    }
}

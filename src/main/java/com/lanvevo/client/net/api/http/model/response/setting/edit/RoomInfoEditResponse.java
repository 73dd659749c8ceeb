package com.lanvevo.client.net.api.http.model.response.setting.edit;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.client.net.api.http.model.param.user.RoomInfoSetting;

/**
 * The reply of a room risk-switch edit, with the setting that was sent.
 */
public class RoomInfoEditResponse extends BaseMessage {
    private final RoomInfoSetting data;

    public RoomInfoEditResponse(RoomInfoSetting data) {
        this.data = data;
    }

    public RoomInfoSetting getData() {
        return data;
    }
}

package com.lanvevo.client.net.api.http.model.response.setting.edit;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.client.net.api.http.model.param.user.RoomInfoSetting;

/**
 * RoomInfoEditResponse.
 */
public class RoomInfoEditResponse extends BaseMessage {
    private RoomInfoSetting data;

    public RoomInfoEditResponse(RoomInfoSetting data) {
        this.data = data;
    }
}

package com.lanvevo.client.net.api.http.model.response.setting.edit;

import com.lanvevo.client.net.api.http.model.param.user.RoomInfoSetting;

/**
 * RoomInfoEditResponse.
 */
public class RoomInfoEditResponse {
    private RoomInfoSetting data;

    public RoomInfoEditResponse(RoomInfoSetting data) {
        this.data = data;
    }
}

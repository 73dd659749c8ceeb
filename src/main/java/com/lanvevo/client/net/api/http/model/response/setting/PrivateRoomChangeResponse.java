package com.lanvevo.client.net.api.http.model.response.setting;

import com.framework.shared.messaging.api.model.room.change.PrivateRoomChange;

/**
 * PrivateRoomChangeResponse.
 */
public class PrivateRoomChangeResponse {
    private PrivateRoomChange data;

    public PrivateRoomChangeResponse(PrivateRoomChange data) {
        this.data = data;
    }
}

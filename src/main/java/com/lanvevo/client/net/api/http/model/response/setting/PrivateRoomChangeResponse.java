package com.lanvevo.client.net.api.http.model.response.setting;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.framework.shared.messaging.api.model.room.change.PrivateRoomChange;

/**
 * PrivateRoomChangeResponse.
 */
public class PrivateRoomChangeResponse extends BaseMessage {
    private PrivateRoomChange data;

    public PrivateRoomChangeResponse(PrivateRoomChange data) {
        this.data = data;
    }
}

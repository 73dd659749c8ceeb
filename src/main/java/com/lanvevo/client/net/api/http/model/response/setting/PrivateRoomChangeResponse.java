package com.lanvevo.client.net.api.http.model.response.setting;

import com.framework.shared.messaging.api.model.room.change.PrivateRoomChange;
import com.lanvevo.chat.message.BaseMessage;

/**
 * PrivateRoomChangeResponse.
 */
public class PrivateRoomChangeResponse extends BaseMessage {
    private PrivateRoomChange data;

    public PrivateRoomChangeResponse(PrivateRoomChange data) {
        this.data = data;
    }
}

package com.lanvevo.core.net.api.http.model.response.chat;

import com.kit.core.proto.message.chat.body.room.RoomInfo;

/**
 * RoomResult.
 */
public class RoomResult {
    public boolean isSuccess() {
        return false;
    }

    public RoomInfo room() {
        return null;
    }
}

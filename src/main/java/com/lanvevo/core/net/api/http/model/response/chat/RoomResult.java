package com.lanvevo.core.net.api.http.model.response.chat;

import com.kit.core.proto.message.chat.body.room.RoomInfo;

/**
 * The answer to a room change: whether it succeeded and the room it concerns.
 */
public class RoomResult {
    private final boolean success;
    private final RoomInfo room;

    public RoomResult(boolean success, RoomInfo room) {
        this.success = success;
        this.room = room;
    }

    public boolean isSuccess() {
        return success;
    }

    public RoomInfo room() {
        return room;
    }
}

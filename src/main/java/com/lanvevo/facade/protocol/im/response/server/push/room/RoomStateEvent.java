package com.lanvevo.facade.protocol.im.response.server.push.room;

import com.core.data.chat.type.ChatType;

/**
 * Published when the state of a chat room changed (its settings, members or destruct mode), so
 * the screens that show the room, of the given kind, read it again.
 */
public class RoomStateEvent {

    private final long roomId;
    private final ChatType roomType;

    public RoomStateEvent(long roomId, ChatType roomType) {
        this.roomId = roomId;
        this.roomType = roomType;
    }

    public long getRoomId() {
        return roomId;
    }

    public ChatType getRoomType() {
        return roomType;
    }
}

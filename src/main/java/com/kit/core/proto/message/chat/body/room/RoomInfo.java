package com.kit.core.proto.message.chat.body.room;

/**
 * RoomInfo.
 */
public class RoomInfo {
    public boolean isGroup() {
        return false;
    }

    public long ownerId() {
        return 0;
    }
}

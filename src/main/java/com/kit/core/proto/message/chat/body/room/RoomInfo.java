package com.kit.core.proto.message.chat.body.room;

import com.framework.shared.messaging.api.model.room.change.PrivateRoomChange;

/**
 * RoomInfo.
 */
public class RoomInfo extends PrivateRoomChange {
    public boolean isGroup() {
        return false;
    }

    public long ownerId() {
        return 0;
    }
}

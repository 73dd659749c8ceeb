package com.kit.core.proto.message.chat.body.room;

import com.framework.shared.messaging.api.model.room.change.PrivateRoomChange;

/**
 * A chat room a reply names: its owner (the peer of a private room, or the group) and whether it
 * is a group, with the extra data set on it.
 */
public class RoomInfo extends PrivateRoomChange {
    private final boolean group;

    /** A request a room reply wraps that names no room of its own. */
    protected RoomInfo() {
        this(0L, "", false);
    }

    public RoomInfo(long ownerId, String extraData, boolean group) {
        super(ownerId, extraData);
        this.group = group;
    }

    public boolean isGroup() {
        return group;
    }

    public long ownerId() {
        return getUserId();
    }
}

package com.lanvevo.facade.protocol.data.entity.room.flag;

import com.google.common.base.Optional;

/** A flag a sync brought for one chat: whether the other side is blocked, when told. */
public class RoomFlag {

    private final long roomId;
    private final Optional<Boolean> blocked;

    public RoomFlag(long roomId, Optional<Boolean> blocked) {
        this.roomId = roomId;
        this.blocked = blocked == null ? Optional.<Boolean>absent() : blocked;
    }

    public long getRoomId() {
        return roomId;
    }

    public Optional<Boolean> isBlocked() {
        return blocked;
    }
}

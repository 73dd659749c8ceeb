package com.lanvevo.facade.sync.result;

import com.google.common.base.Optional;

import java.util.List;

/** The chat settings part of a sync, when the sync carried one. */
public class RoomSyncData {

    private final Optional<List<RoomSettings>> rooms;

    public RoomSyncData(List<RoomSettings> rooms) {
        this.rooms = Optional.fromNullable(rooms);
    }

    public Optional<List<RoomSettings>> getRooms() {
        return rooms;
    }
}

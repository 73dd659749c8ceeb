package com.lanvevo.facade.sync.result;

/** The settings a sync brought for one chat. */
public class RoomSettings {

    private final long roomId;

    public RoomSettings(long roomId) {
        this.roomId = roomId;
    }

    public long getRoomId() {
        return roomId;
    }
}

package com.lanvevo.facade.sync.result;

/** The settings of a secured chat: also how long its system messages live, in seconds. */
public class SecuredRoomSettings extends RoomSettings {

    private final int systemDestructTime;

    public SecuredRoomSettings(long roomId, int systemDestructTime) {
        super(roomId);
        this.systemDestructTime = systemDestructTime;
    }

    public int getSystemDestructTime() {
        return systemDestructTime;
    }
}

package com.shared.domain.protocol.api.request.room.mode;

/** Asks to turn self-destruct mode of the private chat with a user on or off. */
public class RoomModeRequest {

    private final long userId;
    private final boolean selfDestruct;

    public RoomModeRequest(long userId, boolean selfDestruct) {
        this.userId = userId;
        this.selfDestruct = selfDestruct;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isSelfDestruct() {
        return selfDestruct;
    }
}

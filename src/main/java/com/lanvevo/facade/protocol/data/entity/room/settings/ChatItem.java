package com.lanvevo.facade.protocol.data.entity.room.settings;

import com.google.common.base.Optional;

/** The settings a sync brought for one chat: how long its system messages live, when set. */
public class ChatItem {

    private final long roomId;
    private final Optional<Integer> systemDestructTime;

    public ChatItem(long roomId, Optional<Integer> systemDestructTime) {
        this.roomId = roomId;
        this.systemDestructTime = systemDestructTime == null ? Optional.<Integer>absent() : systemDestructTime;
    }

    public long getRoomId() {
        return roomId;
    }

    public Optional<Integer> getSystemDestructTime() {
        return systemDestructTime;
    }
}

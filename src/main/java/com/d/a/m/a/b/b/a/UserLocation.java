package com.d.a.m.a.b.b.a;

import com.core.domain.model.contact.FriendType;

/**
 * A user's presence: online ("ol"), last active time ("lat") and relation ("ft").
 */
public class UserLocation {
    private final long userId;
    private final boolean online;
    private final long lastActiveTime;
    private final FriendType friendType;

    public UserLocation(long userId, boolean online, long lastActiveTime, FriendType friendType) {
        this.userId = userId;
        this.online = online;
        this.lastActiveTime = lastActiveTime;
        this.friendType = friendType;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isOnline() {
        return online;
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public FriendType getFriendType() {
        return friendType;
    }
}

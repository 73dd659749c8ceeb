package com.lanvevo.app.protocol.api.user.data.status;

import com.google.common.base.Optional;

/**
 * A user's online status as a push gives it, with the kind of account ("tp") when the push names
 * it.
 */
public final class ContactStatusEvent {

    private final long userId;
    private final Optional<Integer> userType;
    private final boolean online;
    private final long lastActiveTime;

    public ContactStatusEvent(long userId, Optional<Integer> userType, boolean online, long lastActiveTime) {
        this.userId = userId;
        this.userType = userType;
        this.online = online;
        this.lastActiveTime = lastActiveTime;
    }

    public long getUserId() {
        return userId;
    }

    public Optional<Integer> getUserType() {
        return userType;
    }

    public boolean isOnline() {
        return online;
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }
}

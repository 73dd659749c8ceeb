package com.platform.client.event.user.presence;

/** A user came online at the given time. */
public final class OnlineChange extends PresenceChange {

    private final long lastActiveTime;

    public OnlineChange(long userId, long lastActiveTime) {
        super(userId);
        this.lastActiveTime = lastActiveTime;
    }

    @Override
    public Status getStatus() {
        return Status.ONLINE;
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }
}

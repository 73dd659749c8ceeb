package com.platform.client.event.user.presence;

/** A user went offline and shows the exact time they were last active. */
public final class ExplicitOfflineChange extends PresenceChange {

    private final long lastActiveTime;

    public ExplicitOfflineChange(long userId, long lastActiveTime) {
        super(userId);
        this.lastActiveTime = lastActiveTime;
    }

    @Override
    public Status getStatus() {
        return Status.OFFLINE_WITH_EXPLICIT_LAST_ACTIVE_TIME;
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }
}

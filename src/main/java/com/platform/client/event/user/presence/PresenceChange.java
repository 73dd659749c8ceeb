package com.platform.client.event.user.presence;

/**
 * A user's online status as the server reports it. The status says which subclass carries it:
 * ONLINE an OnlineChange, OFFLINE_WITH_EXPLICIT_LAST_ACTIVE_TIME an ExplicitOfflineChange,
 * OFFLINE_WITH_IMPLICIT_LAST_ACTIVE_TIME an ImplicitOfflineChange.
 */
public abstract class PresenceChange {

    public enum Status {
        ONLINE,
        OFFLINE_WITH_EXPLICIT_LAST_ACTIVE_TIME,
        OFFLINE_WITH_IMPLICIT_LAST_ACTIVE_TIME
    }

    private final long userId;

    protected PresenceChange(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    public abstract Status getStatus();
}

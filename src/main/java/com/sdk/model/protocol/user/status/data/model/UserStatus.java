package com.sdk.model.protocol.user.status.data.model;

/**
 * The online state of one user as the server reports it ("uid", "ol", "lat", "ft").
 */
public class UserStatus {

    private final long userId;
    private final boolean online;
    private final long lastOnlineTime;
    private final com.domain.app.model.types.UserStatus statusType;

    public UserStatus(long userId, boolean online, long lastOnlineTime, com.domain.app.model.types.UserStatus statusType) {
        this.userId = userId;
        this.online = online;
        this.lastOnlineTime = lastOnlineTime;
        this.statusType = statusType;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isOnline() {
        return online;
    }

    public long getLastOnlineTime() {
        return lastOnlineTime;
    }

    public com.domain.app.model.types.UserStatus getStatusType() {
        return statusType;
    }
}

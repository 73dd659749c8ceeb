package com.core.base.shared.common.entity.bot;

/**
 * The user's answer to a bot that asked for the location: allowed or not, until expireTime.
 */
public final class LocationGrant {

    private final boolean allowed;
    private final long expireTime;

    public LocationGrant(boolean allowed, long expireTime) {
        this.allowed = allowed;
        this.expireTime = expireTime;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public long getExpireTime() {
        return expireTime;
    }
}

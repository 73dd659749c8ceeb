package com.core.common.base.util.reading.state;

/**
 * A switch that holds until a time: whether it is on and when it runs out (seconds, as the
 * server sends "rmleet"/"rmieet").
 */
public final class ReadingState {
    private final boolean valid;
    private final long expireTime;

    public ReadingState(boolean valid, long expireTime) {
        this.valid = valid;
        this.expireTime = expireTime;
    }

    public boolean isValid() {
        return valid;
    }

    public long getExpireTime() {
        return expireTime;
    }
}

package com.platform.common.lang.base.status.model;

/** An on/off status and the time it was set, so a later update wins over an earlier one. */
public final class StatusUpdate {

    private final boolean enabled;
    private final long time;

    public StatusUpdate(boolean enabled, long time) {
        this.enabled = enabled;
        this.time = time;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public long getTime() {
        return time;
    }

    /** Whether this update is newer than the other one (or there is none). */
    public boolean isNewerThan(StatusUpdate other) {
        return other == null || time > other.time;
    }
}

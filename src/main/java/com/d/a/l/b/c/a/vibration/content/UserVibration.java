/*
 * Immutable user-to-user vibration holding a flag, text and timestamp, and reporting
 * USER_VIBRATE_USER. The single timestamp field is returned as timestamp, duration and end time
 * alike, and isFinished compares that same value with the clock.
 */
package com.d.a.l.b.c.a.vibration.content;

import com.d.a.l.b.c.a.type.VibrateType;

public final class UserVibration extends BaseVibration implements TimedVibration {

    private final String text;
    private final long timestamp;

    public UserVibration(boolean flagged, String text, long timestamp) {
        super(flagged);
        this.text = text;
        this.timestamp = timestamp;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public long getDuration() {
        return timestamp;
    }

    @Override
    public long getEndTime() {
        return timestamp;
    }

    /**
     * Compares against System.currentTimeMillis(), so the timestamp is read as epoch milliseconds;
     * a timestamp equal to now counts as finished, while one an hour ahead does not until that
     * hour passes.
     */
    @Override
    public boolean isFinished() {
        return timestamp <= System.currentTimeMillis();
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public VibrateType getVibrateType() {
        return VibrateType.USER_VIBRATE_USER;
    }
}

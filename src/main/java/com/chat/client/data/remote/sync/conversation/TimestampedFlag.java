/*
 * Immutable pairing of a boolean flag with the timestamp it belongs to; both values are fixed at
 * construction and read back unchanged.
 */
package com.chat.client.data.remote.sync.conversation;

public final class TimestampedFlag {
    private final long timestamp;
    private final boolean enabled;

    public TimestampedFlag(final long timestamp, final boolean enabled) {
        this.timestamp = timestamp;
        this.enabled = enabled;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

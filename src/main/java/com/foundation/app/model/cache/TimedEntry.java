package com.foundation.app.model.cache;

/**
 * TimedEntry.
 */
public class TimedEntry {
    private Object users;
    private long timestamp;

    public TimedEntry(long a0, String a1, long a2, long a3) {
    }

    public TimedEntry(Object users, long timestamp) {
        this.users = users;
        this.timestamp = timestamp;
    }
}

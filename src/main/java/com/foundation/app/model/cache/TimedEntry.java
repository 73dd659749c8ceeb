package com.foundation.app.model.cache;

/**
 * TimedEntry.
 */
public class TimedEntry {
    private Object users;
    private long timestamp;
    private long id;
    private String t;
    private long expires;
    private long updated;

    public TimedEntry(long id, String t, long expires, long updated) {
        this.id = id;
        this.t = t;
        this.expires = expires;
        this.updated = updated;
    }

    public TimedEntry(Object users, long timestamp) {
        this.users = users;
        this.timestamp = timestamp;
    }
}

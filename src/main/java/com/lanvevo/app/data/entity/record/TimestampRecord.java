package com.lanvevo.app.data.entity.record;

/**
 * The read marks of one conversation as stored: its id, the last message time, the time of the
 * last mention ("at") and the two last-read cursors ("lrfmmc", "lgoaamc").
 */
public class TimestampRecord {
    private final long id;
    private final long timestamp;
    private final long at;
    private final long lrfmmc;
    private final long lgoaamc;

    public TimestampRecord(long id, long timestamp, long at, long lrfmmc, long lgoaamc) {
        this.id = id;
        this.timestamp = timestamp;
        this.at = at;
        this.lrfmmc = lrfmmc;
        this.lgoaamc = lgoaamc;
    }

    public long getId() {
        return id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getAt() {
        return at;
    }

    public long getLrfmmc() {
        return lrfmmc;
    }

    public long getLgoaamc() {
        return lgoaamc;
    }
}

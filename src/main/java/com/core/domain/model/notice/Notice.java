package com.core.domain.model.notice;

/**
 * A notice the server posted: title, description and time ("tmstp").
 */
public class Notice {
    private final String title;
    private final String description;
    private final long timestamp;

    public Notice(String title, String description, long timestamp) {
        this.title = title;
        this.description = description;
        this.timestamp = timestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public long getTimestamp() {
        return timestamp;
    }
}

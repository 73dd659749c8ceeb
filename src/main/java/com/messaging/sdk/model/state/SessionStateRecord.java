package com.messaging.sdk.model.state;

import com.google.common.base.Optional;

/**
 * SessionStateRecord.
 */
public class SessionStateRecord {
    private long id;
    private String string;
    private int event;
    private String clock;
    private long chatId;

    public SessionStateRecord(long id, String string, int event, String clock, long chatId) {
        this.id = id;
        this.string = string;
        this.event = event;
        this.clock = clock;
        this.chatId = chatId;
    }

    public Optional<String> getDescription() {
        return Optional.absent();
    }

    public long getGroupId() {
        return 0;
    }

    public String getGroupName() {
        return "";
    }

    public long getIconUrl() {
        return 0;
    }

    public String getName() {
        return "";
    }
}

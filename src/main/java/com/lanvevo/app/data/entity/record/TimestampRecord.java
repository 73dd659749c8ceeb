package com.lanvevo.app.data.entity.record;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.lanvevo.chat.model.message.GroupMessage;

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
    /** The messages read with the record, per chat id; none when the row is read alone. */
    private ImmutableMap<Long, ImmutableList<GroupMessage>> messages = ImmutableMap.of();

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

    public ImmutableMap<Long, ImmutableList<GroupMessage>> getMessages() {
        return messages;
    }

    public void setMessages(ImmutableMap<Long, ImmutableList<GroupMessage>> messages) {
        this.messages = messages;
    }
}

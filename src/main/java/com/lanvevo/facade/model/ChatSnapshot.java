package com.lanvevo.facade.model;

import com.im.client.model.chat.record.ChatRecord;

import java.util.List;

/**
 * The conversations the app holds at one moment, as their records.
 */
public class ChatSnapshot {

    private final List<ChatRecord> records;

    public ChatSnapshot(List<ChatRecord> records) {
        this.records = records;
    }

    public List<ChatRecord> getRecords() {
        return records;
    }
}

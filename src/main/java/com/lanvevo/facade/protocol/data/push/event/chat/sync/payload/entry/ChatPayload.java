package com.lanvevo.facade.protocol.data.push.event.chat.sync.payload.entry;

import java.util.Collections;
import java.util.List;

/** The chats part of a sync: one entry a chat. */
public class ChatPayload {

    private final List<ChatEntry> entries;

    public ChatPayload(List<ChatEntry> entries) {
        this.entries = entries == null ? Collections.<ChatEntry>emptyList() : entries;
    }

    public List<ChatEntry> getEntries() {
        return entries;
    }
}

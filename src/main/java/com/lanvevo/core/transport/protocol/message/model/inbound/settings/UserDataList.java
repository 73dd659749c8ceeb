package com.lanvevo.core.transport.protocol.message.model.inbound.settings;

import com.core.data.chat.type.ChatType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chats a user-data push lists, each by id and chat type, in the order it lists them.
 */
public class UserDataList {
    private final List<Entry> entries = new ArrayList<>();

    protected void addEntry(Entry entry) {
        entries.add(entry);
    }

    public List<Entry> getEntries() {
        return Collections.unmodifiableList(entries);
    }

    /**
     * One chat of the list.
     */
    public static class Entry {
        private final long chatId;
        private final ChatType chatType;

        public Entry(long chatId, ChatType chatType) {
            this.chatId = chatId;
            this.chatType = chatType;
        }

        public long getChatId() {
            return chatId;
        }

        public ChatType getChatType() {
            return chatType;
        }
    }
}

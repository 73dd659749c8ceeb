package com.lanvevo.core.transport.protocol.message.model.inbound.settings;

import com.core.data.chat.type.ChatType;
import java.util.List;

/**
 * UserDataList.
 */
public class UserDataList {
    public List<Object> getEntries() {
        return new java.util.ArrayList<>();
    }

    /**
 * Entry.
 */
    public static class Entry {
        public Object getChatId() {
            return null;
        }

        public ChatType getChatType() {
            return null;
        }
    }
}

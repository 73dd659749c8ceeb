package com.lanvevo.core.transport.protocol.message.model.inbound.settings;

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

        public Object getChatType() {
            return null;
        }
    }
}

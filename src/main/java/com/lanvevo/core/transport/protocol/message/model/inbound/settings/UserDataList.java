package com.lanvevo.core.transport.protocol.message.model.inbound.settings;

/**
 * UserDataList.
 */
public class UserDataList {
    public Object getEntries() {
        return null;
    }

    public static class Entry {
    }

}

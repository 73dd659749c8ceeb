package com.lanvevo.core.transport.protocol.message.model.inbound.settings;

import java.util.List;

/**
 * UserDataList.
 */
public class UserDataList {
    public List<Object> getEntries() {
        return null;
    }

    public static class Entry {
    }

}

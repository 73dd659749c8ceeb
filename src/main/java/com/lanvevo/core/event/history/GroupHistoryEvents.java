package com.lanvevo.core.event.history;

/**
 * GroupHistoryEvents.
 */
public class GroupHistoryEvents {
    private static final GroupHistoryEvents INSTANCE = new GroupHistoryEvents();

    public static GroupHistoryEvents getInstance() {
        return INSTANCE;
    }

    public void post(Object a0, Object a1) {
    }
}

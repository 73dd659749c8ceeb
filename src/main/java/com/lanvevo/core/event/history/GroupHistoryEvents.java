package com.lanvevo.core.event.history;

/**
 * GroupHistoryEvents.
 */
public class GroupHistoryEvents {
    public static Object getInstance() {
        return null;
    }

    public void post(Object a0, Object a1) {
    }
}

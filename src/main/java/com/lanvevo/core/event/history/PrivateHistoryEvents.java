package com.lanvevo.core.event.history;

/**
 * PrivateHistoryEvents.
 */
public class PrivateHistoryEvents {
    public static Object getInstance() {
        return null;
    }

    public void post(Object a0, Object a1) {
    }
}

package com.lanvevo.core.event.history;

/**
 * PrivateHistoryEvents.
 */
public class PrivateHistoryEvents {
    private static final PrivateHistoryEvents INSTANCE = new PrivateHistoryEvents();

    public static PrivateHistoryEvents getInstance() {
        return INSTANCE;
    }

    public void post(Object a0, Object a1) {
    }
}

package com.lanvevo.client.event.bus;


/**
 * EventBus.
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void post(Object a0) {
    }
}

package com.lanvevo.client.event.bus;

/**
 * EventBus.
 */
public class EventBus {
    public static Object getInstance() {
        return null;
    }
}

package com.lanvevo.client.event.bus;

/**
 * SessionNotifier.
 */
public class SessionNotifier {
    public static Object getInstance() {
        return null;
    }
}

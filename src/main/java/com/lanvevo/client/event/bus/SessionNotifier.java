package com.lanvevo.client.event.bus;

/**
 * SessionNotifier.
 */
public class SessionNotifier {
    private static final SessionNotifier INSTANCE = new SessionNotifier();

    public static SessionNotifier getInstance() {
        return INSTANCE;
    }
}

package com.lanvevo.core.event.bus;

import com.platform.client.event.bus.SessionStateSource;

/**
 * The session state the platform client listens to; registered as the SessionStateSource.
 */
public final class SessionStateProvider implements SessionStateSource {

    private static final SessionStateProvider INSTANCE = new SessionStateProvider();

    private SessionStateProvider() {
    }

    public static SessionStateProvider getInstance() {
        return INSTANCE;
    }
}

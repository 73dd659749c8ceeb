package com.lanvevo.core.event.bus;

import com.platform.client.event.bus.TimerSource;

/**
 * The timers the platform client listens to; registered as the TimerSource.
 */
public final class TimerProvider implements TimerSource {

    private static final TimerProvider INSTANCE = new TimerProvider();

    private TimerProvider() {
    }

    public static TimerProvider getInstance() {
        return INSTANCE;
    }
}

package com.lanvevo.core.event.handler;

import com.platform.client.event.handler.ClientEventHandler;

/**
 * Handles the platform client's statistics events; registered as the stats event handler.
 */
public final class StatsTracker implements ClientEventHandler {

    private static final StatsTracker INSTANCE = new StatsTracker();

    private StatsTracker() {
    }

    public static StatsTracker getInstance() {
        return INSTANCE;
    }
}

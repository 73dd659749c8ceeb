package com.sdk.base.core.client.logging.event;

/** The server asks the client to log, for duration ms (0: until told to stop). */
public class StartLoggingEvent {
    private final long duration;

    public StartLoggingEvent(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}

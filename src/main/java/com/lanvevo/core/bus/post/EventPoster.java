package com.lanvevo.core.bus.post;

import com.kit.core.event.bus.EventSink;

/**
 * EventPoster.
 */
public class EventPoster extends EventSink {
    private static final EventPoster INSTANCE = new EventPoster();

    public static EventPoster getInstance() {
        return INSTANCE;
    }

    public void postRemoved(long a0, String a1) {
    }
}

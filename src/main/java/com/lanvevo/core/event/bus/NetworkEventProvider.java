package com.lanvevo.core.event.bus;

import com.platform.client.event.bus.NetworkEventSource;

/**
 * The network events the platform client listens to; registered as the NetworkEventSource.
 */
public final class NetworkEventProvider implements NetworkEventSource {

    private static final NetworkEventProvider INSTANCE = new NetworkEventProvider();

    private NetworkEventProvider() {
    }

    public static NetworkEventProvider getInstance() {
        return INSTANCE;
    }
}

package com.platform.client.event.bus;

/**
 * The source of network events the platform client looks up in its ComponentRegistry.
 */
public interface NetworkEventSource {
}

package com.platform.client.event.handler;

/**
 * A handler of client events; the registry holds one for requests and one for statistics.
 */
public interface ClientEventHandler {
}

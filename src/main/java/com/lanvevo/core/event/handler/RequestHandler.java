package com.lanvevo.core.event.handler;

import com.platform.client.event.handler.ClientEventHandler;

/**
 * Handles the platform client's request events; registered as the request event handler.
 */
public final class RequestHandler implements ClientEventHandler {

    private static final RequestHandler INSTANCE = new RequestHandler();

    private RequestHandler() {
    }

    public static RequestHandler getInstance() {
        return INSTANCE;
    }
}

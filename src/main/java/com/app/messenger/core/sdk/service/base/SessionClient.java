package com.app.messenger.core.sdk.service.base;

/**
 * Takes the events a session hands on.
 */
public interface SessionClient {
    void dispatch(SessionEvent event);
}

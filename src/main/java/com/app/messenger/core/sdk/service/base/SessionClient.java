package com.app.messenger.core.sdk.service.base;

/**
 * Takes the events a session hands on.
 */
public interface SessionClient {
    void dispatch(SessionEvent event);

    void connected();

    void disconnected();

    void connectFailed(String message, int statusCode);

    void reconnecting();

    void reconnected();

    void closed();

    void redirect(String address);
}

package com.app.messenger.core.sdk.connection;

import com.app.messenger.core.sdk.service.base.SessionBase;

/**
 * Hears what happens to the long connection: each on-call names the connection's context, the
 * plain hooks are what those calls come down to.
 */
public interface SessionObserver {
    /** The server accepted the session. */
    void onConnected(ConnectionContext context);

    /** The connection broke. */
    void onDisconnected(ConnectionContext context);

    void onConnectFailed(ConnectionContext context, String message, int statusCode);

    void onReconnecting(ConnectionContext context);

    void onReconnected(ConnectionContext context);

    /** The connection was closed. */
    void onClosed(ConnectionContext context);

    void onRedirect(ConnectionContext context, String address);

    /** An inbound frame no handler took. */
    void onPayload(ConnectionContext context, Object object);

    void connected();

    void disconnected();

    void reconnecting();

    void reconnected();

    void closed();

    /** Adds a listener that hears the session's state: authenticated, lost, closed. */
    void addListener(SessionBase listener);

    /** The account the session runs for. */
    Session getSession();
}

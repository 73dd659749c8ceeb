package com.app.messenger.core.sdk.connection;

import com.app.messenger.core.sdk.service.session.SessionListener;

/**
 * The sending side of the long connection, with the session listener that hears what happens to
 * it: connected once authenticated, closed, failed, and inbound frames no handler took.
 */
public abstract class ConnectionContext {
    private final SessionListener listener;

    protected ConnectionContext(SessionListener listener) {
        this.listener = listener;
    }

    public SessionListener getListener() {
        return listener;
    }

    /** Sends one frame of text. */
    public abstract void sendMessage(String message);
}

package com.app.messenger.core.sdk.service.base;

/**
 * Listens to the long connection's session: each callback does nothing unless overridden.
 */
public abstract class SessionBase {

    /** The session ended and will not come back by itself. */
    public void onSessionClosed() {
    }

    /** The connection dropped unexpectedly. */
    public void onConnectionLost() {
    }

    /** The server told the client where its socket and REST services are. */
    public void onServerInfo(String wsServer, int restServerPort) {
    }

    /** Connecting took too long. */
    public void onConnectionTimeout() {
    }

    /** The server accepted the session's credentials. */
    public void onAuthenticated() {
    }

    /** The socket closed. */
    public void onDisconnected() {
    }

    /** Connecting to this host failed. */
    public void onHostFailed(String host) {
    }
}

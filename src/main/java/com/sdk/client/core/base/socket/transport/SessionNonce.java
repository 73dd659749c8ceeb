package com.sdk.client.core.base.socket.transport;

/**
 * Whether the long connection has been authenticated: set when the server accepts the AUTH
 * frame, cleared when the connection closes. Until then only AUTH frames are sent.
 */
public final class SessionNonce {
    private static final SessionNonce INSTANCE = new SessionNonce();

    private volatile boolean authenticated;

    private SessionNonce() {
    }

    public static SessionNonce getInstance() {
        return INSTANCE;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }
}

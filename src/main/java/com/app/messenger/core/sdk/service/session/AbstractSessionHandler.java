/*
 * Base session handler that passes connection lifecycle events to a SessionClient. Each
 * onX(ConnectionContext) callback calls the matching method without arguments, which in turn calls
 * the client, so a subclass can override either layer. Connect failures pass their message and
 * status code straight to the client, and redirects pass their address. Payloads are dropped
 * unless a subclass overrides onPayload.
 */
package com.app.messenger.core.sdk.service.session;

import com.app.messenger.core.sdk.connection.ConnectionContext;
import com.app.messenger.core.sdk.runtime.NameResolver;
import com.app.sdk.client.core.remote.provider.DefaultProvider;
import com.app.messenger.core.sdk.service.base.SessionBase;
import com.app.messenger.core.sdk.service.base.SessionClient;
import com.app.messenger.core.sdk.service.base.SessionEvent;
import com.sdk.client.core.base.socket.transport.CodecRegistry;

public abstract class AbstractSessionHandler extends SessionBase implements SessionListener {
    /**
     * Resolved through NameResolver's session module when the handler is constructed, so that
     * module must be available by then. Each handler gets its own client.
     */
    private final SessionClient client = NameResolver.getInstance().getSessionModule().createClient();
    /**
     * The registry of a fresh DefaultProvider, made once per handler and returned as is by
     * getState.
     */
    private final CodecRegistry state = new DefaultProvider().getRegistry();

    protected AbstractSessionHandler() {
    }

    @Override
    public void dispatch(SessionEvent event) {
        this.client.dispatch(event);
    }

    @Override
    public CodecRegistry getState() {
        return this.state;
    }

    @Override
    public void onConnected(ConnectionContext context) {
        // The context goes no further. Only the no-argument method and then the client see the
        // event.
        connected();
    }

    @Override
    public void connected() {
        this.client.connected();
    }

    @Override
    public void onDisconnected(ConnectionContext context) {
        disconnected();
    }

    @Override
    public void disconnected() {
        this.client.disconnected();
    }

    @Override
    public void onConnectFailed(ConnectionContext context, String message, int statusCode) {
        // Unlike the other events, a failure has no no-argument layer, so overriding here is the
        // only way to intercept it.
        this.client.connectFailed(message, statusCode);
    }

    @Override
    public void onReconnecting(ConnectionContext context) {
        reconnecting();
    }

    @Override
    public void reconnecting() {
        this.client.reconnecting();
    }

    @Override
    public void onReconnected(ConnectionContext context) {
        reconnected();
    }

    @Override
    public void reconnected() {
        this.client.reconnected();
    }

    @Override
    public void onClosed(ConnectionContext context) {
        closed();
    }

    @Override
    public void closed() {
        this.client.closed();
    }

    @Override
    public void onRedirect(ConnectionContext context, String address) {
        this.client.redirect(address);
    }

    @Override
    public void onPayload(ConnectionContext context, Object object) {
    }
}

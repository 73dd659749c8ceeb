/*
 * Routes outgoing text to the active SocketClient, refusing anything but an authentication message
 * while the session is unauthenticated.
 */
package com.lanvevo.f.connection;

import com.platform.common.im.core.net.ConnectionBase;
import com.app.messenger.core.sdk.connection.ConnectionContext;
import com.platform.common.im.core.net.DebugLogger;
import com.sdk.client.core.base.socket.transport.SessionNonce;
import com.app.messenger.core.sdk.service.session.SessionProvider;

public final class MessageRouter extends ConnectionContext {

    public static MessageRouter getInstance() {
        return SingletonHolder.instance;
    }

    private MessageRouter() {
        super(SessionProvider.getInstance());
    }

    /**
     * Auth messages are recognized only by the literal prefix {"AUTH at the very start of the
     * text, so any leading whitespace makes them count as ordinary messages.
     */
    @Override
    public void sendMessage(final String message) {
        // if not authenticated, abort and reconnect
        if (!SessionNonce.getInstance().isAuthenticated() && !message.startsWith("{\"AUTH")) {
            // The rejected message is not queued or retried; only a new connection attempt is
            // started.
            ConnectionController.getInstance().connect();
            DebugLogger.warn("Message discarded: " + message);
            return;
        }
        ((SocketClient) ConnectionBase.getInstance()).sendText(message);
    }

    private static class SingletonHolder {
        public static final MessageRouter instance = new MessageRouter();
    }
}

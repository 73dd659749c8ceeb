/*
 * Adapts a SocketImpl transport to ConnectionBase. Commands to open, close and send go down to the
 * transport, and each transport event comes back up as a ConnectionBase handler call, with the
 * connected flag updated first for open, close, error and connect failure.
 */
package com.lanvevo.f.connection;

import com.google.common.collect.ImmutableCollection;
import com.platform.common.im.core.net.ConnectionBase;
import com.platform.common.im.core.net.ServerEndpoint;
import com.platform.common.im.core.net.SocketImpl;
import com.platform.common.im.core.net.SocketListener;
import com.platform.common.im.core.net.SocketTransport;

public class SocketClient extends ConnectionBase {

    /**
     * Created once per SocketClient and reused for every connect and close.
     */
    private final SocketTransport socket;

    public SocketClient() {
        this.socket = createSocket();
        // MessageRouter becomes the sender, so outgoing text passes its authentication check
        // before it reaches sendText.
        this.messageSender = MessageRouter.getInstance();
    }

    @Override
    public void close() {
        socket.close();
    }

    public void sendText(final String text) {
        // The no-argument getBytes encodes with the platform default charset.
        socket.send(text.getBytes());
    }

    @Override
    protected void openConnection(ImmutableCollection<ServerEndpoint> hosts) {
        clearMessageQueue();

        socket.connect(hosts);
    }

    private SocketTransport createSocket() {
        return new SocketImpl(new SocketListener() {
            @Override
            public void onClosed(SocketTransport transport) {
                setConnected(false);
                handleClosed();
            }

            @Override
            public void onError(SocketTransport transport) {
                setConnected(false);
                handleError();
            }

            @Override
            public void onOpened(SocketTransport transport) {
                setConnected(true);
                handleOpened();
            }

            @Override
            public void onConnectFailed(SocketTransport transport) {
                setConnected(false);
                handleConnectFailed();
            }

            @Override
            public void onHostFailed(SocketTransport transport, String host) {
                // Unlike the other failure callbacks, this one leaves the connected flag
                // unchanged.
                handleHostFailed(host);
            }

            @Override
            public void onMessage(SocketTransport transport, byte[] data) {
                // Decoded with the platform default charset, the same one sendText uses to encode.
                handleMessage(new String(data));
            }

            @Override
            public void onServerInfo(String server, int port) {
                handleServerInfo(server, port);
            }
        });
    }
}

package com.platform.common.im.core.net;

/** Callbacks of a {@link SocketTransport}, made on its own threads. */
public interface SocketListener {
    void onOpened(SocketTransport transport);

    void onClosed(SocketTransport transport);

    void onError(SocketTransport transport);

    void onConnectFailed(SocketTransport transport);

    void onHostFailed(SocketTransport transport, String host);

    void onMessage(SocketTransport transport, byte[] frame);

    /** The server and port the transport got connected to. */
    void onServerInfo(String server, int port);
}

package com.platform.common.im.core.net;

import com.core.base.common.lib.util.LogUtil;
import com.google.common.collect.ImmutableCollection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The long connection over TCP. A frame is one line: its UTF-8 bytes followed by '\n' (the json
 * writer leaves no raw line break inside a frame). Connecting tries each host in turn; a reader
 * thread hands every received line to the listener.
 */
public final class SocketImpl implements SocketTransport {
    private static final int CONNECT_TIMEOUT_MS = 10000;

    private final SocketListener listener;
    private volatile Socket socket;
    private volatile OutputStream out;
    private int generation;

    public SocketImpl(SocketListener listener) {
        this.listener = listener;
    }

    @Override
    public void connect(final ImmutableCollection<ServerEndpoint> hosts) {
        final int mine;
        synchronized (this) {
            closeQuietly();
            mine = ++generation;
        }
        Thread thread = new Thread(() -> run(hosts, mine), "socket-connect");
        thread.setDaemon(true);
        thread.start();
    }

    private void run(ImmutableCollection<ServerEndpoint> hosts, int mine) {
        for (ServerEndpoint host : hosts) {
            Socket candidate = new Socket();
            try {
                candidate.connect(new InetSocketAddress(host.getHost(), host.getPort()), CONNECT_TIMEOUT_MS);
                candidate.setTcpNoDelay(true);
            } catch (IOException e) {
                LogUtil.warn("socket host failed " + host + ": " + e);
                try {
                    candidate.close();
                } catch (IOException ignored) {
                }
                listener.onHostFailed(this, host.getHost());
                continue;
            }
            synchronized (this) {
                if (mine != generation) {
                    try {
                        candidate.close();
                    } catch (IOException ignored) {
                    }
                    return;
                }
                try {
                    socket = candidate;
                    out = candidate.getOutputStream();
                } catch (IOException e) {
                    closeQuietly();
                    listener.onError(this);
                    return;
                }
            }
            listener.onServerInfo(host.getHost(), host.getPort());
            listener.onOpened(this);
            read(candidate, mine);
            return;
        }
        listener.onConnectFailed(this);
    }

    /** Reads frames until the connection ends; an end not asked for by close() is an error. */
    private void read(Socket current, int mine) {
        try {
            InputStream in = current.getInputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) >= 0) {
                if (b == '\n') {
                    if (line.size() > 0) {
                        listener.onMessage(this, line.toByteArray());
                    }
                    line.reset();
                } else if (b != '\r') {
                    line.write(b);
                }
            }
        } catch (IOException e) {
            if (mine == generation) {
                LogUtil.warn("socket read failed: " + e);
            }
        }
        synchronized (this) {
            if (mine != generation) {
                return;
            }
            closeQuietly();
        }
        listener.onError(this);
    }

    @Override
    public void send(byte[] frame) {
        OutputStream stream = out;
        if (stream == null) {
            LogUtil.warn("socket not connected, frame dropped");
            return;
        }
        synchronized (stream) {
            try {
                stream.write(frame);
                stream.write('\n');
                stream.flush();
            } catch (IOException e) {
                LogUtil.warn("socket send failed: " + e);
            }
        }
    }

    @Override
    public void close() {
        boolean wasOpen;
        synchronized (this) {
            generation++;
            wasOpen = socket != null;
            closeQuietly();
        }
        if (wasOpen) {
            listener.onClosed(this);
        }
    }

    private void closeQuietly() {
        Socket current = socket;
        socket = null;
        out = null;
        if (current != null) {
            try {
                current.close();
            } catch (IOException ignored) {
            }
        }
    }
}

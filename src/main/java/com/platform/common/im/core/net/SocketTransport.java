package com.platform.common.im.core.net;

import com.google.common.collect.ImmutableCollection;

/** A byte transport of whole frames to one of the given servers. */
public interface SocketTransport {
    /** Tries the hosts in order in the background; the listener hears the outcome. */
    void connect(ImmutableCollection<ServerEndpoint> hosts);

    /** Sends one frame; dropped when not connected. */
    void send(byte[] frame);

    void close();
}

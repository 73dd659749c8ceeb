package com.kit.client.base.api.transport;

import com.lanvevo.f.o.a.c.d.b.a.c.transport.TransportPacketB;
import com.platform.common.im.core.net.ConnectionBase;

/**
 * Sends the typing packets over the long connection.
 */
public class PacketTransport {
    private static final PacketTransport INSTANCE = new PacketTransport();

    public static PacketTransport getInstance() {
        return INSTANCE;
    }

    public void send(TransportPacketB packet) {
        ConnectionBase.getInstance().send(packet);
    }
}

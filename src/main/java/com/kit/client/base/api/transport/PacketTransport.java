package com.kit.client.base.api.transport;

import com.lanvevo.f.o.a.c.d.b.a.c.transport.TransportPacketB;

/**
 * PacketTransport.
 */
public class PacketTransport {
    private static final PacketTransport INSTANCE = new PacketTransport();

    public static PacketTransport getInstance() {
        return INSTANCE;
    }

    public void send(TransportPacketB a0) {
    }
}

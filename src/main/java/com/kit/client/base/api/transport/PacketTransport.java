package com.kit.client.base.api.transport;

import com.lanvevo.chat.manager.ChatStore;
import com.lanvevo.f.o.a.c.d.b.a.c.transport.TransportPacketB;

/**
 * PacketTransport.
 */
public class PacketTransport {
    public static ChatStore getInstance() {
        return null;
    }

    public void send(TransportPacketB a0) {
    }
}

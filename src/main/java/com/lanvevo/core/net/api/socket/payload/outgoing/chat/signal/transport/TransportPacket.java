package com.lanvevo.core.net.api.socket.payload.outgoing.chat.signal.transport;

import com.kit.core.model.chat.ChatSignal;
import com.lanvevo.app.network.protocol.messages.model.outbound.request.packet.transport.TransportDataB;

/**
 * A typing ("TP") signal from the user to a peer, with the signal that raised it.
 */
public class TransportPacket extends TransportDataB {
    private final ChatSignal signal;

    public TransportPacket(long userId, long ownerId, ChatSignal signal) {
        super(userId, ownerId);
        this.signal = signal;
    }
}

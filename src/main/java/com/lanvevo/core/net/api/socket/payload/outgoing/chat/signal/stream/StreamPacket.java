package com.lanvevo.core.net.api.socket.payload.outgoing.chat.signal.stream;

import com.kit.core.model.chat.ChatSignal;
import com.lanvevo.app.network.protocol.messages.model.outbound.request.packet.stream.StreamDataB;

/**
 * A stop-typing ("STP") signal from the user to a peer, with the signal that raised it.
 */
public class StreamPacket extends StreamDataB {
    private final ChatSignal signal;

    public StreamPacket(long userId, long ownerId, ChatSignal signal) {
        super(userId, ownerId);
        this.signal = signal;
    }
}

package com.lanvevo.core.net.api.socket.payload.outgoing.chat.signal.transport;

import com.kit.core.model.chat.ChatSignal;

/**
 * TransportPacket.
 */
public class TransportPacket {
    private long ownerId;
    private ChatSignal chatType;

    public TransportPacket(long a0, long ownerId, ChatSignal chatType) {
        this.ownerId = ownerId;
        this.chatType = chatType;
    }
}

package com.lanvevo.core.net.api.socket.payload.outgoing.chat.signal.stream;

import com.kit.core.model.chat.ChatSignal;

/**
 * StreamPacket.
 */
public class StreamPacket {
    private long ownerId;
    private ChatSignal chatType;

    public StreamPacket(long a0, long ownerId, ChatSignal chatType) {
        this.ownerId = ownerId;
        this.chatType = chatType;
    }
}

package com.lanvevo.core.service.message;

import com.sdk.framework.transport.socket.packet.json.JsonPacket;

/**
 * MessageAckManager.
 */
public class MessageAckManager {
    private static final MessageAckManager INSTANCE = new MessageAckManager();

    public void acknowledge(JsonPacket a0) {
    }

    public static MessageAckManager getInstance() {
        return INSTANCE;
    }
}

package com.lanvevo.core.service.message;

import com.sdk.framework.transport.socket.packet.json.JsonPacket;

/**
 * MessageAckManager.
 */
public class MessageAckManager {
    public void acknowledge(JsonPacket a0) {
    }

    public static Object getInstance() {
        return null;
    }
}

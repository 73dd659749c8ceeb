package com.lanvevo.core.net.api.socket.payload.outgoing.chat.call;

import com.lanvevo.app.network.protocol.messages.model.outbound.request.avchat.AvChatAcceptData;

/**
 * The acceptance of a peer's call on this device.
 */
public class AvChatAcceptPayload extends AvChatAcceptData {
    public AvChatAcceptPayload(long userId, long callerId, String deviceUuid) {
        super(userId, callerId, deviceUuid);
    }
}

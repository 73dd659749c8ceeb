package com.lanvevo.core.net.api.socket.payload.outgoing.chat.call;

import com.lanvevo.app.network.protocol.messages.model.outbound.request.avchat.AvChatRejectData;

/**
 * The refusal of a peer's call.
 */
public class AvChatRejectPayload extends AvChatRejectData {
    public AvChatRejectPayload(long userId, long callerId) {
        super(userId, callerId);
    }
}

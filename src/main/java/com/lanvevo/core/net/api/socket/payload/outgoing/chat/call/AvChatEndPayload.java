package com.lanvevo.core.net.api.socket.payload.outgoing.chat.call;

import com.core.data.chat.type.ChatType;
import com.lanvevo.app.network.protocol.messages.model.outbound.request.avchat.AvChatEndData;

/**
 * The end of a call with one peer.
 */
public class AvChatEndPayload extends AvChatEndData {
    public AvChatEndPayload(long userId, long peerId, String deviceUuid) {
        super(userId, ChatType.PRIVATE_CHAT, peerId, deviceUuid);
    }
}

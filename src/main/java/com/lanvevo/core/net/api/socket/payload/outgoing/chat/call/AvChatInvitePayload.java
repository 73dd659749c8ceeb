package com.lanvevo.core.net.api.socket.payload.outgoing.chat.call;

import com.core.data.chat.type.ChatType;
import com.lanvevo.app.network.protocol.messages.model.outbound.request.avchat.AvChatRequestData;

/**
 * An invitation to a call with one peer.
 */
public class AvChatInvitePayload extends AvChatRequestData {
    public AvChatInvitePayload(long userId, long peerId, String uuid) {
        super(userId, ChatType.PRIVATE_CHAT, peerId, uuid);
    }
}

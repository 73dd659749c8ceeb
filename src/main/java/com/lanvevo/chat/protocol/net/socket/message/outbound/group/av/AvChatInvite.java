package com.lanvevo.chat.protocol.net.socket.message.outbound.group.av;

import com.core.data.chat.type.ChatType;
import com.lanvevo.app.network.protocol.messages.model.outbound.request.avchat.AvChatRequestData;

/**
 * An invitation to a group call in one room.
 */
public class AvChatInvite extends AvChatRequestData {
    public AvChatInvite(long userId, long groupId, String uuid) {
        super(userId, ChatType.GROUP_CHAT, groupId, uuid);
    }
}

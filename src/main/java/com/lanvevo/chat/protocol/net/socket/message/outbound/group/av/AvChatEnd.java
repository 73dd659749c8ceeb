package com.lanvevo.chat.protocol.net.socket.message.outbound.group.av;

import com.core.data.chat.type.ChatType;
import com.lanvevo.app.network.protocol.messages.model.outbound.request.avchat.AvChatEndData;

/**
 * The end of a group call, sent for the room it ran in.
 */
public class AvChatEnd extends AvChatEndData {
    public AvChatEnd(long userId, long groupId, String deviceUuid) {
        super(userId, ChatType.GROUP_CHAT, groupId, deviceUuid);
    }
}

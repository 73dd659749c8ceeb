/*
 * Builds the member count ceiling event, reading the ceiling only from group chat messages.
 */
package com.lanvevo.app.data.mapper.message.system.notice;

import com.d.a.c.e.b.c.a.group.GroupEvent;
import com.d.a.c.e.b.c.a.group.GroupMemberCountCeilingIncreased;
import com.core.data.chat.type.ChatType;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.GroupChatMessage;

public final class GroupChatMapper {

    public static GroupEvent mapMemberCount(ChatMessageProto message) {
        // Stays -1 when the chat type is not GROUP_CHAT.
        int memberCount = -1;
        if (message.getChatType() == ChatType.GROUP_CHAT) {
            // The cast relies on every group chat message being a GroupChatMessage instance.
            GroupChatMessage chatMessage = (GroupChatMessage) message;
            memberCount = chatMessage.getMemberCountCeiling();
        }
        return new GroupMemberCountCeilingIncreased(memberCount);
    }
}

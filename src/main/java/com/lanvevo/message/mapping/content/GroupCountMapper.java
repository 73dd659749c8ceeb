/*
 * Builds a GroupMemberCountCeilingEvent from a message's member count.
 */
package com.lanvevo.message.mapping.content;

import com.d.a.l.b.c.a.d.GroupMemberCountCeilingEvent;
import com.core.data.chat.type.ChatType;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.GroupChatMessage;

public final class GroupCountMapper {

    public static GroupMemberCountCeilingEvent toGroupCount(ChatMessageProto proto) {
        int memberCount = 0;

        // Only a group chat message is cast to GroupChatMessage to read its count; any other chat
        // type gives a count of 0.
        if (proto.getChatType() == ChatType.GROUP_CHAT) {
            GroupChatMessage groupMessage = (GroupChatMessage) proto;
            memberCount = groupMessage.getMemberCount();
        }

        return new GroupMemberCountCeilingEvent(memberCount);
    }
}

/*
 * Builds a ContactRegistered event from the user id and type of the sender reference; the member
 * list is not read.
 */
package com.lanvevo.app.data.mapper.message.system.notice;

import com.d.a.c.e.b.c.a.group.ContactRegistered;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

final class MemberRefMapper {

    public static ContactRegistered mapMemberRef(ChatMessageProto message) {
        ChatMessageProto.ChatMemberRef ref = message.getSender();
        return new ContactRegistered(ref.getUserId(), ref.getType());
    }
}

package com.core.domain.chat.entity.message.system.content.chatroom;

import com.d.a.l.b.c.a.type.VibrateType;
import com.sdk.app.protocol.notice.chat.system.payload.vibration.AddGroupAdminEvent;

/**
 * A group member agreed to enter the chat room.
 */
public final class GroupMemberAgreed extends AddGroupAdminEvent implements ChatEvent {

    @Override
    public VibrateType getType() {
        return VibrateType.GROUP_MEMBER_AGREED_TO_ENTER_CHAT_ROOM;
    }
}

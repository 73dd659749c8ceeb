/*
 * Builds a group member agreed vibration that carries no data from its input; both factory methods
 * ignore their argument. VibrateMessageDispatcher uses the message variant for the
 * GROUP_MEMBER_AGREED_TO_ENTER_CHAT_ROOM sub type.
 */
package com.lanvevo.message.mapping.extra;

import com.sdk.app.protocol.notice.chat.system.payload.vibration.AddGroupAdminEvent;
import com.d.a.l.b.c.a.vibration.response.GroupMemberAgreedVibration;
import com.d.a.l.b.c.a.vibration.response.GroupMemberVibration;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

public final class AddGroupAdminFactory {

    public static GroupMemberVibration createFromMessage(ChatMessageProto message) {
        return new GroupMemberAgreedVibration();
    }

    public static GroupMemberVibration createFromEvent(AddGroupAdminEvent event) {
        return new GroupMemberAgreedVibration();
    }
}

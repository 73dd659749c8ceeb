package com.core.domain.chat.entity.message.system.content.chatroom;

import com.d.a.l.b.c.a.type.VibrateType;
import com.sdk.app.protocol.notice.chat.system.payload.vibration.UserAgreedEvent;

/**
 * The user agreed to enter the chat room.
 */
public final class UserAgreed extends UserAgreedEvent implements ChatEvent {

    @Override
    public VibrateType getType() {
        return VibrateType.USER_AGREED_TO_ENTER_CHAT_ROOM;
    }
}

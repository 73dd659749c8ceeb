package com.core.domain.chat.entity.message.system.content.chatroom;

import com.d.a.l.b.c.a.type.VibrateType;
import com.sdk.app.protocol.notice.chat.system.payload.vibration.UserDeclinedEvent;

/**
 * The user declined to enter the chat room.
 */
public final class UserDeclined extends UserDeclinedEvent implements ChatEvent {

    @Override
    public VibrateType getType() {
        return VibrateType.USER_DECLINED_TO_ENTER_CHAT_ROOM;
    }
}

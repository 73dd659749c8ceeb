/*
 * Builds a user declined vibration that carries no data from its input; both factory methods
 * ignore their argument. VibrateMessageDispatcher uses the message variant for the
 * USER_DECLINED_TO_ENTER_CHAT_ROOM sub type.
 */
package com.lanvevo.message.mapping.extra;

import com.sdk.app.protocol.notice.chat.system.payload.vibration.UserDeclinedEvent;
import com.d.a.l.b.c.a.vibration.response.DeclineVibration;
import com.d.a.l.b.c.a.vibration.response.UserDeclinedVibration;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

public final class UserDeclinedEnterRoomFactory {

    public static DeclineVibration createFromMessage(ChatMessageProto message) {
        return new UserDeclinedVibration();
    }

    public static DeclineVibration createFromEvent(UserDeclinedEvent event) {
        return new UserDeclinedVibration();
    }
}

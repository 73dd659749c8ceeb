/*
 * Builds a user agreed vibration that carries no data from its input; both factory methods ignore
 * their argument. VibrateMessageDispatcher uses the message variant for the
 * USER_AGREED_TO_ENTER_CHAT_ROOM sub type.
 */
package com.lanvevo.message.mapping.extra;

import com.sdk.app.protocol.notice.chat.system.payload.vibration.UserAgreedEvent;
import com.d.a.l.b.c.a.vibration.response.AgreementVibration;
import com.d.a.l.b.c.a.vibration.response.UserAgreedVibration;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

public final class UserAgreedEnterRoomFactory {

    public static AgreementVibration createFromMessage(ChatMessageProto message) {
        return new UserAgreedVibration();
    }

    public static AgreementVibration createFromEvent(UserAgreedEvent event) {
        return new UserAgreedVibration();
    }
}

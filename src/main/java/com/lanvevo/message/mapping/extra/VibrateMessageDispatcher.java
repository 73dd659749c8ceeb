/*
 * Picks the vibration builder for a synced message by its sub type, converted to VibrateType, and
 * hands the whole message to that factory's message variant. The text-bearing kinds parse the
 * content, while the agree and decline kinds ignore it. Sub types without a case return the shared
 * DefaultVibration instance.
 */
package com.lanvevo.message.mapping.extra;

import com.d.a.l.b.c.a.type.VibrateType;
import com.d.a.l.b.c.a.vibration.DefaultVibration;
import com.d.a.l.b.c.a.vibration.VibrationAction;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

public final class VibrateMessageDispatcher {

    /**
     * Switching on a null enum throws NullPointerException, so this relies on VibrateType.from
     * returning a value. A sub type missing from the switch silently becomes DefaultVibration.
     */
    public static VibrationAction dispatch(ChatMessageProto message) {
        VibrateType type = VibrateType.from(message.getSubType());
        switch (type) {
            case USER_VIBRATE_USER:
                return UserVibrateFactory.createFromMessage(message);
            case GROUP_OWNER_VIBRATE_MEMBERS:
                return GroupOwnerVibrateFactory.createFromMessage(message);
            case USER_AGREED_TO_ENTER_CHAT_ROOM:
                return UserAgreedEnterRoomFactory.createFromMessage(message);
            case GROUP_MEMBER_AGREED_TO_ENTER_CHAT_ROOM:
                // This case uses AddGroupAdminFactory, whose message variant returns a group
                // member agreed vibration.
                return AddGroupAdminFactory.createFromMessage(message);
            case USER_DECLINED_TO_ENTER_CHAT_ROOM:
                return UserDeclinedEnterRoomFactory.createFromMessage(message);
            default:
                return DefaultVibration.getInstance();
        }
    }
}

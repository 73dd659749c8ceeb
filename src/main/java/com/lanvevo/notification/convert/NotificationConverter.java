/*
 * Maps vibrate-related messages to NotificationContent along two paths. convert reads a
 * ChatMessageProto, picks a VibrateType from its type field and delegates to one of five
 * package-private converters. convertRemote switches on a VibrationAction's own type and builds
 * content from the action's fields. A type without a case on either path becomes
 * UnsupportedContent.
 */
package com.lanvevo.notification.convert;

import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;
import com.platform.app.client.entity.message.system.notification.vibrate.GroupVibrateContent;
import com.platform.app.client.entity.message.system.notification.vibrate.NotificationContent;
import com.platform.app.client.entity.message.system.notification.vibrate.UnsupportedContent;
import com.platform.app.client.entity.message.system.notification.vibrate.UserVibrateContent;
import com.d.a.l.b.c.a.type.VibrateType;
import com.d.a.l.b.c.a.vibration.VibrationAction;
import com.d.a.l.b.c.a.vibration.content.TextVibration;
import com.d.a.l.b.c.a.vibration.content.TimedVibration;

public final class NotificationConverter {
    public static NotificationContent convert(ChatMessageProto proto) {
        // A switch on an enum throws NullPointerException when the value is null, so if
        // VibrateType.from returns null the default branch is never reached.
        switch (VibrateType.from(proto.getType())) {
            case USER_VIBRATE_USER:
                return UserVibrateConverter.create(proto);

            case USER_AGREED_TO_ENTER_CHAT_ROOM:
                return UserAgreedConverter.create(proto);

            case USER_DECLINED_TO_ENTER_CHAT_ROOM:
                return UserDeclinedConverter.create(proto);

            case GROUP_OWNER_VIBRATE_MEMBERS:
                return GroupVibrateConverter.create(proto);

            case GROUP_MEMBER_AGREED_TO_ENTER_CHAT_ROOM:
                return GroupMemberAgreedConverter.create(proto);

            // For example, a proto whose type maps to any VibrateType other than the five above
            // ends up here.
            default:
                return UnsupportedContent.create();
        }
    }

    /**
     * Only two types are handled here, and the agreed and declined types fall to the default. Each
     * case casts the action to the matching subclass, so an action of another class throws
     * ClassCastException.
     */
    public static NotificationContent convertRemote(VibrationAction action) {
        switch (action.getVibrateType()) {
            case USER_VIBRATE_USER:
                return toUserVibrate((TimedVibration) action);
            case GROUP_OWNER_VIBRATE_MEMBERS:
                return toGroupVibrate((TextVibration) action);
            default:
                return UnsupportedContent.create();
        }
    }

    /**
     * Unlike the proto path, which passes false and parses the text from JSON content, this copies
     * the flag, text and timestamp straight from the action.
     */
    private static GroupVibrateContent toGroupVibrate(TextVibration action) {
        return new GroupVibrateContent(
                action.isFlagged(),
                action.getText(),
                action.getTimestamp()
        );
    }

    /**
     * Mirrors toGroupVibrate for the one-to-one case, reading the same three fields from a
     * TimedVibration.
     */
    private static UserVibrateContent toUserVibrate(TimedVibration action) {
        return new UserVibrateContent(
                action.isFlagged(),
                action.getText(),
                action.getTimestamp()
        );
    }
}

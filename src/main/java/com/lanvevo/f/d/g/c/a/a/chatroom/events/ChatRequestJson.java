/*
 * Decodes a chat-room request string into a VibrationAction and encodes an action back to JSON.
 * parseRequest reads the integer type code and maps it through VibrateType.from. It then passes
 * the whole string to a per-type helper, which decodes a domain event with the matching *Json
 * class and turns it into an action with the matching factory. Encoding goes the other way:
 * NotificationConverter turns the action into a ChatEvent, and ChatEventJson writes it, so both
 * directions share the same type codes.
 */
package com.lanvevo.f.d.g.c.a.a.chatroom.events;

import com.core.domain.chat.entity.message.system.content.chatroom.GroupMemberAgreed;
import com.core.domain.chat.entity.message.system.content.chatroom.GroupOwnerVibrate;
import com.core.domain.chat.entity.message.system.content.chatroom.UserAgreed;
import com.core.domain.chat.entity.message.system.content.chatroom.UserDeclined;
import com.core.domain.chat.entity.message.system.content.chatroom.UserVibrate;
import com.d.a.l.b.c.a.type.VibrateType;
import com.d.a.l.b.c.a.vibration.DefaultVibration;
import com.d.a.l.b.c.a.vibration.VibrationAction;
import com.d.a.l.b.c.a.vibration.content.TextVibration;
import com.d.a.l.b.c.a.vibration.content.TimedVibration;
import com.d.a.l.b.c.a.vibration.response.AgreementVibration;
import com.d.a.l.b.c.a.vibration.response.DeclineVibration;
import com.d.a.l.b.c.a.vibration.response.GroupMemberVibration;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import parrot.im.utils.StringUtils;
import com.lanvevo.message.mapping.extra.AddGroupAdminFactory;
import com.lanvevo.message.mapping.extra.GroupOwnerVibrateFactory;
import com.lanvevo.message.mapping.extra.UserAgreedEnterRoomFactory;
import com.lanvevo.message.mapping.extra.UserDeclinedEnterRoomFactory;
import com.lanvevo.message.mapping.extra.UserVibrateFactory;
import com.core.domain.chat.entity.message.system.content.chatroom.ChatEvent;
import com.lanvevo.notification.convert.NotificationConverter;

public final class ChatRequestJson extends ParamsWriter {

    /**
     * Non-empty input is parsed twice, once here only for the type code and again inside the
     * chosen helper, and a JsonException from either parse propagates to the caller.
     */
    public static VibrationAction parseRequest(String json) throws JsonException {
        // Empty input keeps the UNKNOWN type and yields the default action
        VibrateType type = VibrateType.UNKNOWN;
        if(!StringUtils.isEmpty(json)) {
            JsonObject params = ParamsFactory.parseParams(json);
            int value = getIntByKey("", params);
            // Any type not listed below, including UNKNOWN, falls to the shared DefaultVibration
            // instance.
            type = VibrateType.from(value);
        }

        VibrationAction action;
        switch (type) {
            case GROUP_OWNER_VIBRATE_MEMBERS:
                action = parseGroupVibrate(json);
                break;
            case GROUP_MEMBER_AGREED_TO_ENTER_CHAT_ROOM:
                action = parseGroupAgreed(json);
                break;
            case USER_VIBRATE_USER:
                action = parseUserVibrate(json);
                break;
            case USER_AGREED_TO_ENTER_CHAT_ROOM:
                action = parseUserAgreed(json);
                break;
            case USER_DECLINED_TO_ENTER_CHAT_ROOM:
                action = parseUserDeclined(json);
                break;
            default:
                action = DefaultVibration.getInstance();
        }

        return action;
    }

    /**
     * Encoding depends on NotificationConverter.convertRemote producing an event whose getType()
     * matches its class, since ChatEventJson casts by type.
     */
    public static JsonObject toJson(VibrationAction action) {
        return ChatEventJson.toJson(ChatEvent.of(NotificationConverter.convertRemote(action)));
    }



    /**
     * The group-agreed, user-agreed and user-declined helpers never read the string, because their
     * fromJson builds an empty event. For these three, only the type code carries information.
     */
    private static GroupMemberVibration parseGroupAgreed(String json) {
        GroupMemberAgreed event = GroupMemberAgreedJson.fromJson(json);
        return AddGroupAdminFactory.createFromEvent(event);
    }

    /**
     * Group-owner and user vibrations are the kinds whose fromJson reads a payload (text, expiry
     * time and processed flag), and they can throw JsonException.
     */
    private static TextVibration parseGroupVibrate(String json) throws JsonException {
        GroupOwnerVibrate event = GroupOwnerVibrateJson.fromJson(json);
        return GroupOwnerVibrateFactory.createFromEvent(event);
    }

    private static AgreementVibration parseUserAgreed(String json) {
        UserAgreed event = UserAgreedJson.fromJson(json);
        return UserAgreedEnterRoomFactory.createFromEvent(event);
    }

    private static DeclineVibration parseUserDeclined(String json) {
        UserDeclined event = UserDeclinedJson.fromJson(json);
        return UserDeclinedEnterRoomFactory.createFromEvent(event);
    }

    private static TimedVibration parseUserVibrate(String json) throws JsonException {
        UserVibrate event = UserVibrateJson.fromJson(json);
        return UserVibrateFactory.createFromEvent(event);
    }
}

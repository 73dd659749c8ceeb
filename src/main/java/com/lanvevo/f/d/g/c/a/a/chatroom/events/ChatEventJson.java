/*
 * Turns a chat-room ChatEvent into a JsonObject. It switches on the event's type, casts the event
 * to the matching subclass and hands it to that subclass's own encoder class in this package.
 * ChatRequestJson.toJson reaches this method after converting a VibrationAction into an event.
 */
package com.lanvevo.f.d.g.c.a.a.chatroom.events;

import com.core.domain.chat.entity.message.system.content.chatroom.ChatEvent;
import com.core.domain.chat.entity.message.system.content.chatroom.GroupMemberAgreed;
import com.core.domain.chat.entity.message.system.content.chatroom.GroupOwnerVibrate;
import com.core.domain.chat.entity.message.system.content.chatroom.UserAgreed;
import com.core.domain.chat.entity.message.system.content.chatroom.UserDeclined;
import com.core.domain.chat.entity.message.system.content.chatroom.UserVibrate;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;

public final class ChatEventJson extends ParamsWriter {

    public static JsonObject toJson(ChatEvent event) {
        JsonObject json;

        // The type tag decides the cast, so an event whose getType() disagrees with its runtime
        // class fails here with ClassCastException.
        switch (event.getType()) {
            case GROUP_OWNER_VIBRATE_MEMBERS:
                json = encodeGroupVibrate((GroupOwnerVibrate) event);
                break;
            case GROUP_MEMBER_AGREED_TO_ENTER_CHAT_ROOM:
                json = encodeGroupAgreed((GroupMemberAgreed) event);
                break;
            case USER_VIBRATE_USER:
                json = encodeUserVibrate((UserVibrate) event);
                break;
            case USER_AGREED_TO_ENTER_CHAT_ROOM:
                json = encodeUserAgreed((UserAgreed) event);
                break;
            case USER_DECLINED_TO_ENTER_CHAT_ROOM:
                json = encodeUserDeclined((UserDeclined) event);
                break;
            // A type without an encoder gets whatever newParams() returns rather than an error,
            // and no type code is written for it.
            default:
                json = newParams();
        }

        return json;
    }

    /**
     * The encode helpers only delegate. Each toJson writes its own VibrateType code, which is what
     * parseRequest switches on when reading the result back.
     */
    private static JsonObject encodeGroupVibrate(GroupOwnerVibrate event) {
        return GroupOwnerVibrateJson.toJson(event);
    }

    private static JsonObject encodeGroupAgreed(GroupMemberAgreed event) {
        return GroupMemberAgreedJson.toJson(event);
    }

    private static JsonObject encodeUserVibrate(UserVibrate event) {
        return UserVibrateJson.toJson(event);
    }

    private static JsonObject encodeUserAgreed(UserAgreed event) {
        return UserAgreedJson.toJson(event);
    }

    private static JsonObject encodeUserDeclined(UserDeclined event) {
        return UserDeclinedJson.toJson(event);
    }
}

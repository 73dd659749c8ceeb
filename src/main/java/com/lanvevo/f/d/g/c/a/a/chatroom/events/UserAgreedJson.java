/*
 * Maps the user-agreed event to and from JSON. toJson writes only its VibrateType code, and
 * fromJson ignores the string and returns a new event, so it never fails on input.
 */
package com.lanvevo.f.d.g.c.a.a.chatroom.events;

import com.core.domain.chat.entity.message.system.content.chatroom.UserAgreed;
import com.d.a.l.b.c.a.type.VibrateType;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;

final class UserAgreedJson extends ParamsWriter {

    public static UserAgreed fromJson(String json) {
        return new UserAgreed();
    }

    public static JsonObject toJson(UserAgreed event) {
        return new ParamsBuilder()
                .putInt("", VibrateType.USER_AGREED_TO_ENTER_CHAT_ROOM.getValue())
                .getParams();
    }
}

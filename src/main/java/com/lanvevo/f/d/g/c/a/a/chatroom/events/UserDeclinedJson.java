/*
 * Maps the user-declined event to and from JSON. Encoding writes nothing but its VibrateType code.
 * Decoding disregards the string, so null or malformed text still yields a fresh event.
 */
package com.lanvevo.f.d.g.c.a.a.chatroom.events;

import com.core.domain.chat.entity.message.system.content.chatroom.UserDeclined;
import com.d.a.l.b.c.a.type.VibrateType;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;

final class UserDeclinedJson extends ParamsWriter {

    public static UserDeclined fromJson(String json) {
        return new UserDeclined();
    }

    public static JsonObject toJson(UserDeclined event) {
        return new ParamsBuilder()
                .putInt("", VibrateType.USER_DECLINED_TO_ENTER_CHAT_ROOM.getValue())
                .getParams();
    }
}

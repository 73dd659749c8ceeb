/*
 * Maps the group-member-agreed event to and from JSON. Only the VibrateType code is written.
 * Decoding ignores its input entirely and returns a new empty event even for null or malformed
 * strings.
 */
package com.lanvevo.f.d.g.c.a.a.chatroom.events;

import com.core.domain.chat.entity.message.system.content.chatroom.GroupMemberAgreed;
import com.d.a.l.b.c.a.type.VibrateType;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;

final class GroupMemberAgreedJson extends ParamsWriter {

    public static GroupMemberAgreed fromJson(String json) {
        return new GroupMemberAgreed();
    }

    public static JsonObject toJson(GroupMemberAgreed event) {
        return new ParamsBuilder()
                .putInt("", VibrateType.GROUP_MEMBER_AGREED_TO_ENTER_CHAT_ROOM.getValue())
                .getParams();
    }
}

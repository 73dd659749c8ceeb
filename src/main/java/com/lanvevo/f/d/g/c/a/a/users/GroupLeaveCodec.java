/*
 * Builds the JSON params for an EnableGroupMemberAudioChat message, holding only that message's
 * type value as one int; no parsing is provided.
 */
package com.lanvevo.f.d.g.c.a.a.users;

import com.d.a.c.e.b.c.a.group.EnableGroupMemberAudioChat;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public class GroupLeaveCodec {
    public static JsonObject buildGroupLeave(EnableGroupMemberAudioChat enable) {
        return new ParamsBuilder()
                .putInt("", enable.getType().getValue())
                .getParams();
    }
}

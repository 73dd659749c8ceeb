/*
 * Builds the JSON params for a DisableGroupMemberAudioChat message, which contain only that
 * message's type value as one int; nothing here parses them back.
 */
package com.lanvevo.f.d.g.c.a.a.users;

import com.d.a.c.e.b.c.a.group.DisableGroupMemberAudioChat;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public class GroupStatusCodec {
    public static JsonObject buildGroupStatus(DisableGroupMemberAudioChat disable) {
        return new ParamsBuilder()
                .putInt("", disable.getType().getValue())
                .getParams();
    }
}

/*
 * Converts a group-name-changed system message. Parsing reads the new name from "new_group_name"
 * into a GroupNameChanged. Building writes the GROUP_NAME_CHANGED type value and that name under
 * the same key.
 */
package com.lanvevo.f.d.g.c.a.a.users;

import com.d.a.c.e.b.c.a.group.GroupNameChanged;
import com.d.a.l.b.c.a.type.SystemMessageType;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;

final class GroupNameCodec extends ParamsWriter {
    public static GroupNameChanged parseGroupName(String json) throws JsonException {
        JsonObject params = ParamsFactory.parseParams(json);
        // Only the name is read; the type value that buildGroupName writes is neither read nor
        // checked here.
        String name = getStringOrEmpty(params, "new_group_name");
        return new GroupNameChanged(name);
    }

    public static JsonObject buildGroupName(GroupNameChanged change) {
        return new ParamsBuilder()
                .putInt("", SystemMessageType.GROUP_NAME_CHANGED.getValue())
                .putString("new_group_name", change.getName())
                .getParams();
    }
}

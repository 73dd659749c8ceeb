/*
 * Converts a group member-count ceiling message. Parsing reads a single int into a
 * GroupMemberCountCeilingEvent, and building writes the message's type value and its count as
 * ints. It calls ParamsReader statically instead of inheriting a params helper.
 */
package com.lanvevo.f.d.g.c.a.a.users;

import com.d.a.c.e.b.c.a.group.GroupMemberCountCeilingIncreased;
import com.d.a.l.b.c.a.d.GroupMemberCountCeilingEvent;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;

final class GroupCountCodec {
    public static GroupMemberCountCeilingEvent parseGroupCount(String json) throws JsonException {
        JsonObject params = ParamsFactory.parseParams(json);
        int count = ParamsReader.getIntValue(params, "");
        return new GroupMemberCountCeilingEvent(count);
    }

    /**
     * Build takes a GroupMemberCountCeilingIncreased while parse returns a
     * GroupMemberCountCeilingEvent, so the two methods do not round-trip one class.
     */
    public static JsonObject buildGroupCount(GroupMemberCountCeilingIncreased increased) {
        return new ParamsBuilder()
                .putInt("", increased.getType().getValue())
                .putInt("", increased.getCount())
                .getParams();
    }
}

/*
 * Converts a join-group system message between JSON params and a JoinGroup carrying joined user
 * ids and a ShareType reason. Parsing uses ShareType.DEFAULT's value when the reason int is
 * missing, and an empty list when "user_list" is absent. Building writes the list, the JOIN_GROUP
 * type value and the reason value.
 */
package com.lanvevo.f.d.g.c.a.a.users;

import com.d.a.c.e.b.c.a.group.JoinGroup;
import com.d.a.l.b.c.a.type.ShareType;
import com.d.a.l.b.c.a.type.SystemMessageType;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class GroupJoinCodec extends ParamsWriter {
    public static JoinGroup parseGroupJoin(String json) throws JsonException {
        JsonObject params = ParamsFactory.parseParams(json);
        List<Long> userIdList = new ArrayList<>();
        // The int read, or DEFAULT's value when the field is absent, is converted with
        // ShareType.from, so a message without the field still produces a reason.
        ShareType reason = ShareType.from(getIntOrDefault(params, "", ShareType.DEFAULT.getValue()));
        if (params.has("user_list")) {
            JsonArray userList = getArray(params, "user_list");
            for (int i = 0; i < userList.size(); i++) {
                JsonObject p = getParamsAt(userList, i);
                long userId = getLong(p, "user_id");
                userIdList.add(userId);
            }
        }
        return new JoinGroup(userIdList, reason);
    }

    public static JsonObject buildGroupJoin(JoinGroup join) {
        JsonArray userList = newArray();
        // Each id becomes its own object with a single "user_id" field, the shape parseGroupJoin
        // reads back.
        for (long uid : join.getUserIds()) {
            JsonObject item = newParams();
            putLong(item, "user_id", uid);
            userList.add(item);
        }
        JsonObject params = newParams();
        putArray(params, "user_list", userList);
        putInt(params, "", SystemMessageType.JOIN_GROUP.getValue());
        putInt(params, "", join.getReason().getValue());
        return params;
    }
}

/*
 * Converts an add-group-admin system message between JSON params and an AddGroupAdmin holding user
 * ids. Parsing walks the "user_list" array, reading each element's "user_id". Building emits one
 * single-field object per id into that array and tags the result with the ADD_GROUP_ADMIN type
 * value.
 */
package com.lanvevo.f.d.g.c.a.a.users;

import com.d.a.c.e.b.c.a.group.AddGroupAdmin;
import com.d.a.l.b.c.a.type.SystemMessageType;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class GroupMemberAddCodec extends ParamsWriter {
    public static AddGroupAdmin parseGroupMemberAdd(String json) throws JsonException {
        JsonObject params = ParamsFactory.parseParams(json);
        List<Long> userIdList = new ArrayList<>();
        // No has() check precedes this read, unlike the invite and join parsers, so a missing list
        // is left to getArray's own handling.
        JsonArray userList = getArray(params, "user_list");
        for (int i = 0; i < userList.size(); i++) {
            JsonObject p = getParamsAt(userList, i);
            long userId = getLong(p, "user_id");
            userIdList.add(userId);
        }
        return new AddGroupAdmin(userIdList);
    }

    public static JsonObject buildGroupMemberAdd(AddGroupAdmin add) {
        JsonArray userList = newArray();
        // Ids are written in getUserIds iteration order, which is the order parseGroupMemberAdd
        // restores them in.
        for (long uid : add.getUserIds()) {
            JsonObject item = new ParamsBuilder().putLong("user_id", uid).getParams();
            userList.add(item);
        }

        return new ParamsBuilder()
                .putArray("user_list", userList)
                .putInt("", SystemMessageType.ADD_GROUP_ADMIN.getValue())
                .getParams();
    }
}

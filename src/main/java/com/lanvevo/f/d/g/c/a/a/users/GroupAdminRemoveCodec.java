/*
 * Converts a cancel-group-admin system message between JSON params and a CancelGroupAdmin holding
 * a list of user ids. Parsing walks the "user_list" array and takes each element's "user_id".
 * Building turns each id back into a one-field object in that array and adds the
 * CANCEL_GROUP_ADMIN type value.
 */
package com.lanvevo.f.d.g.c.a.a.users;

import com.d.a.c.e.b.c.a.group.CancelGroupAdmin;
import com.d.a.l.b.c.a.type.SystemMessageType;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class GroupAdminRemoveCodec extends ParamsWriter {
    public static CancelGroupAdmin parseGroupAdminRemove(String json) throws JsonException {
        JsonObject params = ParamsFactory.parseParams(json);
        List<Long> userIdList = new ArrayList<>();
        // No has() check guards this read, unlike parseGroupInvite and parseGroupJoin, so a
        // missing key is left to getArray's own handling; an empty array yields an empty id list.
        JsonArray userList = getArray(params, "user_list");
        for (int i = 0; i < userList.size(); i++) {
            JsonObject p = getParamsAt(userList, i);
            long userId = getLong(p, "user_id");
            userIdList.add(userId);
        }
        return new CancelGroupAdmin(userIdList);
    }

    public static JsonObject buildGroupAdminRemove(CancelGroupAdmin remove) {
        JsonArray userList = newArray();
        // Order is kept: element i of the array holds the i-th id from getUserIds, the order
        // parseGroupAdminRemove reads them back in.
        for (long uid : remove.getUserIds()) {
            JsonObject item = new ParamsBuilder().putLong("user_id", uid).getParams();
            userList.add(item);
        }

        return new ParamsBuilder()
                .putArray("user_list", userList)
                .putInt("", SystemMessageType.CANCEL_GROUP_ADMIN.getValue())
                .getParams();
    }
}

/*
 * Converts the declined-join-group message to and from JSON as a user_list array of one-key
 * objects plus a SystemMessageType code. fromJson reads back exactly the shape that toJson writes.
 */
package com.lanvevo.f.d.g.c.a.a.users;

import com.d.a.c.e.b.c.a.group.UserDeclinedJoinGroup;
import com.d.a.l.b.c.a.type.SystemMessageType;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class UserListJson extends ParamsWriter {

    public static UserDeclinedJoinGroup fromJson(String json) throws JsonException {
        JsonObject object = ParamsFactory.parseParams(json);

        List<Long> userIds = new ArrayList<>();
        JsonArray array = getArray(object, "user_list");
        // Ids keep array order, so a user_list of {user_id:5} then {user_id:9} decodes to [5, 9].
        // An empty array gives an empty list.
        for (int i = 0; i < array.size(); i++){
            long userId = getLong(getParamsAt(array, i), "user_id");
            userIds.add(userId);
        }

        return new UserDeclinedJoinGroup(userIds);
    }

    public static JsonObject toJson(UserDeclinedJoinGroup event) {
        JsonArray array = newArray();
        for (long id : event.getUserIds()) {
            JsonObject object = new ParamsBuilder().putLong("user_id", id).getParams();
            array.add(object);
        }

        // The type code is fixed to USER_DECLINED_JOIN_GROUP rather than taken from the event.
        return new ParamsBuilder()
                .putArray("user_list", array)
                .putInt("", SystemMessageType.USER_DECLINED_JOIN_GROUP.getValue())
                .getParams();
    }

}

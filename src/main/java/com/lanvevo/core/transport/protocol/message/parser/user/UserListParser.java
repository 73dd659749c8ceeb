package com.lanvevo.core.transport.protocol.message.parser.user;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.collect.ImmutableList;
import com.lanvevo.core.transport.protocol.message.model.inbound.user.UserList;

/**
 * Reads a GULS push: the user ids ("uids") and the list's lifetime in seconds ("exp"). An id that
 * is not a number is left out.
 */
public class UserListParser extends ParamsReader {
    public static UserList parse(JsonObject data) {
        JsonArray array = getArray(data, "uids");
        ImmutableList.Builder<Long> users = ImmutableList.builder();
        for (int i = 0; i < array.size(); i++) {
            try {
                users.add(Long.parseLong(String.valueOf(array.get(i))));
            } catch (Exception e) {
                // not a user id
            }
        }
        return new UserList(users.build(), getLongOrZero(data, "exp"));
    }
}

/*
 * Encodes a group-avatar deletion as JSON holding just the integer value of the event's own
 * getType(), with no other fields.
 */
package com.lanvevo.f.d.g.c.a.a.users;

import com.d.a.c.e.b.c.a.group.UserDeleteGroupAvatar;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public class ActionJson {

    public static JsonObject toJson(UserDeleteGroupAvatar system) {
        return new ParamsBuilder()
                .putInt("", system.getType().getValue())
                .getParams();
    }

}

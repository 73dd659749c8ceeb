/*
 * Encodes a group-name deletion as JSON holding only the integer value of its getType(); no other
 * field is written.
 */
package com.lanvevo.f.d.g.c.a.a.users;

import com.d.a.c.e.b.c.a.group.UserDeleteGroupName;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public class ReplyJson {

    public static JsonObject toJson(UserDeleteGroupName system) {
        return new ParamsBuilder()
                .putInt("", system.getType().getValue())
                .getParams();
    }

}

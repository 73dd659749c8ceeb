/*
 * Builds the JSON params for a UserEditGroupAvatar message, holding only its type value as one
 * int; there is no parse counterpart.
 */
package com.lanvevo.f.d.g.c.a.a.users;

import com.d.a.c.e.b.c.a.group.UserEditGroupAvatar;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

public class GroupSimpleCodec {
    public static JsonObject buildGroupSimple(UserEditGroupAvatar edit) {
        return new ParamsBuilder()
                .putInt("", edit.getType().getValue())
                .getParams();
    }
}

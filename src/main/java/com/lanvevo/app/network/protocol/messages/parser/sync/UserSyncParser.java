package com.lanvevo.app.network.protocol.messages.parser.sync;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.collect.ImmutableList;
import com.lanvevo.app.network.protocol.messages.model.inbound.sync.UserSync;

/**
 * Reads a user sync push ("USL"): the users in "ul", each with uid, tp, unk, pt, sig and un.
 */
public final class UserSyncParser extends ParamsReader {

    private UserSyncParser() {
    }

    public static UserSync parse(JsonObject params) {
        ImmutableList.Builder<UserSync.Entry> users = ImmutableList.builder();
        if (params.has("ul")) {
            JsonArray array = getArray(params, "ul");
            for (int i = 0; i < array.size(); i++) {
                JsonObject user = getParamsAt(array, i);
                users.add(new UserSync.Entry(getLong(user, "uid"), getIntOrMinusOne(user, "tp"),
                        getStringOrEmpty(user, "unk"), getStringOrEmpty(user, "pt"),
                        getStringOrEmpty(user, "sig"), getStringOrEmpty(user, "un")));
            }
        }
        return new UserSync(users.build());
    }
}

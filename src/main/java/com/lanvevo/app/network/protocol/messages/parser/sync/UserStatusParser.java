package com.lanvevo.app.network.protocol.messages.parser.sync;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.domain.app.model.types.UserStatus;

/**
 * Reads a user's presence push ("US"): the user ("uid"), online ("ol") and the last time online
 * ("lat"). A user offline for more than three days counts as not online for a long time.
 */
public final class UserStatusParser extends ParamsReader {
    private static final long LONG_OFFLINE_MILLIS = 3L * 24 * 60 * 60 * 1000;

    private UserStatusParser() {
    }

    public static com.sdk.model.protocol.user.status.data.model.UserStatus parse(JsonObject params) {
        long userId = getLong(params, "uid");
        boolean online = getBoolean(params, "ol");
        long lastOnlineTime = getLong(params, "lat");
        UserStatus type;
        if (online || lastOnlineTime <= 0) {
            type = online ? UserStatus.BEEN_ONLINE_RECENTLY : UserStatus.UNKNOWN;
        } else if (System.currentTimeMillis() - lastOnlineTime > LONG_OFFLINE_MILLIS) {
            type = UserStatus.NOT_ONLINE_FOR_A_LONG_TIME;
        } else {
            type = UserStatus.BEEN_ONLINE_RECENTLY;
        }
        return new com.sdk.model.protocol.user.status.data.model.UserStatus(userId, online, lastOnlineTime, type);
    }
}

/*
 * Builds a UserLocation from an already unwrapped object, reading "uid", the "ol" boolean, "lat"
 * as a long and "ft" mapped through FriendType.from; UserDetailParser calls it with a response's
 * data object.
 */
package com.lanvevo.f.o.a.b.d.user;

import com.core.domain.model.contact.FriendType;
import com.d.a.m.a.b.b.a.UserLocation;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;

/**
 * Parse the user's location from a Json object.
 *
 */
public final class LocationParser extends ParamsReader {

    public static UserLocation parseLocation(JsonObject data) {
        long uid = getLong(data, "uid");
        boolean ol = getBoolean(data, "ol");
        long lat = getLong(data, "lat");
        int ft = getIntByKey("ft", data);
        FriendType friendType = FriendType.from(ft);
        return new UserLocation(uid, ol, lat, friendType);
    }

}

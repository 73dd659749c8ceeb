/*
 * Unwraps a JSON response's data object, has LocationParser read the user's id, online flag, "lat"
 * and friend type from it, and hands the resulting UserLocation to a UserDetailListener.
 */
package com.lanvevo.f.o.a.b.d.user;

import com.d.a.m.a.b.b.a.UserLocation;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.f.o.a.b.b.a.l.UserDetailListener;

/**
 * user detail parser
 *
 */
public final class UserDetailParser extends MessageUtils {

    public static void loadUserDetail(String json, UserDetailListener listener)
            throws JsonException {
        JsonObject jsonObject = parseJson(json);
        JsonObject data = getDataObject(jsonObject);
        UserLocation location = LocationParser
                .parseLocation(data);
        listener.setLocation(location);
    }

}

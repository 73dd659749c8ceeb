package com.lanvevo.client.network.api.common.parser;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.client.model.location.ProfileLocation;

/** Reads where a profile says its user is: latitude ("lat"), longitude ("lng") and address ("addr"). */
public final class ProfileLocationParser extends ParamsReader {

    private ProfileLocationParser() {
    }

    public static ProfileLocation parseLocation(JsonObject profile) {
        return new ProfileLocation(getStringOrEmpty(profile, "lat"), getStringOrEmpty(profile, "lng"),
                getStringOrEmpty(profile, "addr"));
    }
}

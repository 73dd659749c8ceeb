/*
 * Reads a user's profile fields from a JSON object and assembles them into a Profile. The location
 * is delegated to ProfileLocationParser and the rate map to RateMapParser.
 */
package com.lanvevo.api.response.parser;

import com.core.app.codec.format.map.RateMapParser;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.client.model.location.ProfileLocation;
import com.lanvevo.client.network.api.common.parser.ProfileLocationParser;
import com.lanvevo.client.network.api.response.result.model.sync.Profile;

import java.util.Map;

/**
 * 解析用户的Profile信息
 */
final class ProfileParser extends ParamsReader {

    /**
     * 格式化从profile中获取的个人信息
     */
    public static Profile parseProfile(JsonObject usrObj) {

        // These first strings default to empty when missing, while the later ones read with
        // getStringOrNull default to null, so Profile sees two kinds of absence.
        String addr = getStringOrEmpty(usrObj, "");
        String lng = getStringOrEmpty(usrObj, "");
        String lat = getStringOrEmpty(usrObj, "");
        Map<Long, String> rates = RateMapParser.parseRates(getArray(usrObj, ""));
        String name = getStringOrEmpty(usrObj, "");
        boolean zero = getBoolean(usrObj, "");

        String cover = getStringOrNull(usrObj, "");

        ProfileLocation location = ProfileLocationParser.parseLocation(usrObj);
        String digitalEmail = getStringOrNull(usrObj, "peml");
        String code = getStringOrNull(usrObj, "");
        String desc = getStringOrNull(usrObj, "des");
        String phone = getStringOrNull(usrObj, "mobile_bind");

        // The constructor's argument order differs from the read order, with lng and lat passed
        // last; keep positions matched when adding a field.
        return new Profile(addr, rates, name, zero, digitalEmail, cover, location, code, desc, phone, lng, lat);
    }
}

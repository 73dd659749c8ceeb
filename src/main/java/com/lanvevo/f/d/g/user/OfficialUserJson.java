/*
 * Maps an official account contact (OfficialUser) between a JsonObject and the model. fromJson
 * reads every key into locals and builds the user in a single constructor call. toJson writes the
 * keys back with tp set to the OFFICIAL type value, which lets UserJson.decodeUser route the JSON
 * here.
 */
package com.lanvevo.f.d.g.user;

import com.chat.client.model.user.Contact.ContactType;
import com.core.domain.model.contact.FriendType;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.model.contact.impl.OfficialUser;

/**
 * 公众号JSON
 */
final class OfficialUserJson extends ParamsWriter {

    public static OfficialUser fromJson(JsonObject json) {
        long id = getLong(json, "id");
        String pt = getStringOrEmpty(json, "pt");
        boolean ol = getBoolean(json, "ol");
        long lat = getLong(json, "lat");
        // A missing ft falls back to the UNKNOWN friend type value. Because toJson writes ft only
        // when the user has a friend type, an unset type reads back as UNKNOWN.
        FriendType ft = FriendType.from(getIntOrDefault(json, "ft", FriendType.UNKNOWN.getValue()));
        boolean ifdc = getBoolean(json, "ifdc");
        boolean rmv = getBoolean(json, "rmv");

        String uno = getStringOrEmpty(json, "un");
        String unk = getStringOrEmpty(json, "unk");
        String py = getStringOrEmpty(json, "py");
        String pys = getStringOrEmpty(json, "pys");
        String sig = getStringOrEmpty(json, "sig");
        // Unlike the general and bot mappings, des is read with getStringOrEmpty here.
        String des = getStringOrEmpty(json, "des");
        String rmk = getStringOrEmpty(json, "rmk");
        String rmkpy = getStringOrEmpty(json, "rmkpy");
        String rmkpys = getStringOrEmpty(json, "rmkpys");
        boolean ehm = getBoolean(json, "ehm");
        return new OfficialUser(id, pt, ol, lat, ft, ifdc, rmv, uno, des, unk, py, pys, sig, ehm, rmk, rmkpy, rmkpys);
    }

    /**
     * Names, signature, portrait, username and remarks go through plain putString, so they are
     * written even when empty. The des, flag, lat and ft keys are conditional, and ehm is written
     * every time.
     */
    public static JsonObject toJson(OfficialUser official) {
        return new ParamsBuilder()
                .putInt("tp", ContactType.OFFICIAL.getValue())
                .putLong("id", official.getId())
                .putString("unk", official.getNickname())
                .putString("py", official.getPinyin())
                .putString("pys", official.getPinyinShort())
                .putString("sig", official.getSignature())
                .putString("pt", official.getPortrait())
                .putStringIfNotEmpty("des", official.getDescription().or(""))
                .putString("un", official.getUsername())

                .putBooleanIfTrue("ifdc", official.isIfdc())
                .putBooleanIfTrue("rmv", official.isRemoved())
                .putBooleanIfTrue("ol", official.isOnline())
                .putLongIf(official.hasLastActiveTime(), "lat", official.getLastActiveTime())
                .putIntIf(official.hasFriendType(), "ft", official.getFriendType().getValue())

                .putString("rmk", official.getRemark())
                .putString("rmkpy", official.getRemarkPinyin())
                .putString("rmkpys", official.getRemarkPinyinShort())
                .putBoolean("ehm", official.isEhm())
                .getParams();
    }
}

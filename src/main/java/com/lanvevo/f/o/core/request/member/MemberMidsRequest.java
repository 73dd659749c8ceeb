/*
 * Builds request params whose "mids" entry is a JSON array with one object per contact that has a
 * raw mobile string. Each object pairs the name under "n" with that string, decoded by
 * StringDecoder and then encoded by MidConverter, under "m".
 */
package com.lanvevo.f.o.core.request.member;

import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Strings;
import com.lanvevo.sdk.service.api.common.codec.MidConverter;
import com.lanvevo.sdk.service.api.common.codec.StringDecoder;
import com.lanvevo.sdk.service.api.common.model.contact.GroupMemberRecord;
import com.lanvevo.sdk.service.api.protocol.message.request.friend.MidsSource;

public final class MemberMidsRequest extends ParamsWriter {

    public static JsonObject build(MidsSource source) {
        return new ParamsBuilder().put("mids", buildMids(source)).getParams();
    }

    private static JsonArray buildMids(MidsSource source) {
        JsonArray array = newArray();
        for (GroupMemberRecord member : source.getContacts()) {
            String encoded = member.getRawMobile();
            // Contacts whose raw mobile is null or empty are skipped, so three contacts with one
            // empty value give a two-element array, and a list where every value is empty gives an
            // empty array.
            if (!Strings.isNullOrEmpty(encoded)) {
                JsonObject params = newParams();
                put(params, "n", member.getName());
                put(params, "m", MidConverter.encode(StringDecoder.decode(encoded)));
                array.add(params);
            }
        }
        return array;
    }

}

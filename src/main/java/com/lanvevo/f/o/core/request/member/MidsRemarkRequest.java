/*
 * Builds request params whose "mids" entry is a JSON array with one object per contact whose
 * reading is not null. Each object holds the contact name under "n" and the reading encoded by
 * MidConverter under "m".
 */
package com.lanvevo.f.o.core.request.member;

import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;
import com.zenlavio.Reading;
import com.lanvevo.sdk.service.api.common.codec.MidConverter;
import com.lanvevo.sdk.service.api.common.model.contact.GroupMemberRecord;
import com.lanvevo.sdk.service.api.protocol.message.request.friend.MidsRemarkSource;

public final class MidsRemarkRequest extends ParamsWriter {

    public static JsonObject build(MidsRemarkSource request) {
        return new ParamsBuilder().put("mids", buildMids(request)).getParams();
    }

    private static JsonArray buildMids(MidsRemarkSource source) {
        JsonArray array = newArray();
        for (GroupMemberRecord member : source.getContacts()) {
            Reading reading = member.getReading();
            // The test uses the Reading's own isNull rather than a Java null check; a skipped
            // contact adds no entry to the array.
            if (!reading.isNull()) {
                JsonObject object = newParams();
                put(object, "n", member.getName());
                put(object, "m", MidConverter.encode(reading));
                array.add(object);
            }
        }
        return array;
    }

}

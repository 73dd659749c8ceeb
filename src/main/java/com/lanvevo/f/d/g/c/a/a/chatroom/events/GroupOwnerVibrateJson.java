/*
 * Converts a group-owner vibrate event to and from JSON, carrying text, expiry time and processed
 * flag next to the type code. fromJson reads back the same keys that toJson writes.
 */
package com.lanvevo.f.d.g.c.a.a.chatroom.events;

import com.core.domain.chat.entity.message.system.content.chatroom.GroupOwnerVibrate;
import com.d.a.l.b.c.a.type.VibrateType;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;

final class GroupOwnerVibrateJson extends ParamsWriter {

    public static GroupOwnerVibrate fromJson(String json) throws JsonException {
        JsonObject object = ParamsFactory.parseParams(json);

        String text = getStringOrEmpty(object, "text");
        long validityPeriod = getLong(object, "expiry_time");
        boolean processed = getBoolean(object, "processed");
        // The constructor takes processed first, then text, then the period, which is not the
        // order the keys are read in.
        return new GroupOwnerVibrate(processed, text, validityPeriod);
    }

    public static JsonObject toJson(GroupOwnerVibrate event) {
        return new ParamsBuilder()
                .putInt("", VibrateType.GROUP_OWNER_VIBRATE_MEMBERS.getValue())
                .putString("text", event.getText())
                .putLong("expiry_time", event.getExpiryTime())
                .putBoolean("processed", event.isProcessed())
                .getParams();
    }
}

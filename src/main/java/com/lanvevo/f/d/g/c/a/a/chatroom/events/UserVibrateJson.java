/*
 * Converts a user-to-user vibrate event to and from JSON. It uses the same keys as the group-owner
 * variant but a different VibrateType code, which is what lets parseRequest tell the two apart.
 */
package com.lanvevo.f.d.g.c.a.a.chatroom.events;

import com.core.domain.chat.entity.message.system.content.chatroom.UserVibrate;
import com.d.a.l.b.c.a.type.VibrateType;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;

final class UserVibrateJson extends ParamsWriter {

    /**
     * Parses the string itself, so malformed input throws JsonException. The text, expiry_time and
     * processed values reach the constructor in the order processed, text, period.
     */
    public static UserVibrate fromJson(String json) throws JsonException {
        JsonObject object = ParamsFactory.parseParams(json);

        String text = getStringOrEmpty(object, "text");
        long validityPeriod = getLong(object, "expiry_time");
        boolean processed = getBoolean(object, "processed");

        return new UserVibrate(processed, text, validityPeriod);
    }

    public static JsonObject toJson(UserVibrate event) {
        return new ParamsBuilder()
                .putInt("", VibrateType.USER_VIBRATE_USER.getValue())
                .putString("text", event.getText())
                .putLong("expiry_time", event.getExpiryTime())
                .putBoolean("processed", event.isProcessed())
                .getParams();
    }
}

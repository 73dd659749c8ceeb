/*
 * Reads a JSON reply's data object and copies its app_id string onto the given AppIdTarget.
 */
package com.lanvevo.app.net.api.service.parser.app;

import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.app.net.api.service.response.model.app.AppIdTarget;

public final class AppIdParser extends MessageUtils {

    /**
     * The target is written only after parsing the root and locating the data object, so a
     * JsonException from either leaves it untouched.
     */
    public static void parse(String jsonString, AppIdTarget response) throws JsonException {
        final JsonObject root = parseJson(jsonString);
        final JsonObject data = getDataObject(root);
        response.setAppId(getStringOrEmpty(data, "app_id"));
    }
}

/*
 * Reads the "py" array of a JSON response into a map and stores it on PinyinMapData. Each element
 * contributes its "n" string as the key and a UserNames built from "p" and "ps" as the value.
 */
package com.lanvevo.f.parser.info;

import com.chat.client.data.remote.sync.conversation.UserNames;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.google.common.collect.ImmutableMap;
import com.lanvevo.core.protocol.api.server.response.data.user.PinyinMapData;

import java.util.HashMap;
import java.util.Map;

public final class KeyValueParser extends MessageUtils {
    public static void parse(String json, PinyinMapData map) throws JsonException {
        JsonObject dataObject = getDataObject(parseJson(json));

        fillMap(getArray(dataObject, "py"), map);
    }

    private static void fillMap(JsonArray jsonArray, PinyinMapData map) {
        Map<String, UserNames> kvMap = new HashMap<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject kvObj = getParamsAt(jsonArray, i);

            String name = getStringOrEmpty(kvObj, "n");
            String value = getStringOrEmpty(kvObj, "p");
            String ps = getStringOrEmpty(kvObj, "ps");

            // HashMap.put replaces the value for a repeated key, so if two elements share the same
            // "n", the later one wins.
            kvMap.put(name, new UserNames(value, ps));
        }
        // copyOf produces an immutable map, so callers cannot change the stored names.
        map.setNames(ImmutableMap.copyOf(kvMap));
    }
}

/*
 * Fills a ContactMapData with two maps from one JSON response. Elements of "py" become UserNames
 * keyed by "n", and elements of "u" become full ServerMetooUserData records keyed by their "m"
 * string. The names map is stored before the "u" array is even read, so if reading "u" fails, the
 * names are already set. Each map is collected in a HashMap and then copied into an immutable map.
 */
package com.lanvevo.f.parser.info;

import com.chat.client.model.user.Contact;
import com.common.domain.entity.contact.PointDrawer;
import com.chat.client.data.remote.sync.conversation.ServerMetooUserData;
import com.chat.client.data.remote.sync.conversation.UserNames;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableMap;
import com.lanvevo.core.protocol.api.server.response.data.user.ContactMapData;

import java.util.HashMap;
import java.util.Map;

public final class MapParser extends MessageUtils {
    public static void parse(String json, ContactMapData map) throws JsonException {
        JsonObject dataObject = getDataObject(parseJson(json));

        fillFirstMap(getArray(dataObject, "py"), map);
        fillSecondMap(getArray(dataObject, "u"), map);
    }

    private static void fillFirstMap(JsonArray jsonArray, ContactMapData map) {
        Map<String, UserNames> kvMap = new HashMap<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject kvObj = getParamsAt(jsonArray, i);

            String name = getStringOrEmpty(kvObj, "n");
            String value = getStringOrEmpty(kvObj, "p");
            String ps = getStringOrEmpty(kvObj, "ps");

            // As in KeyValueParser, a repeated "n" keeps the later element.
            kvMap.put(name, new UserNames(value, ps));
        }
        map.setNames(ImmutableMap.copyOf(kvMap));
    }

    private static void fillSecondMap(JsonArray jsonArray, ContactMapData map) {
        Map<String, ServerMetooUserData> kvMap = new HashMap<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject kvObj = getParamsAt(jsonArray, i);

            long uid = getLong(kvObj, "uid");
            Contact.ContactType type = Contact.ContactType.from(getIntOrMinusOne(kvObj, "tp"));

            String unk = getStringOrEmpty(kvObj, "unk");
            String py = getStringOrEmpty(kvObj, "py");
            String pys = getStringOrEmpty(kvObj, "pys");
            PointDrawer record = new PointDrawer(unk, py, pys);

            Optional<String> photo = getStringOptional(kvObj, "pt");
            String sig = getStringOrEmpty(kvObj, "sig");

            Optional<String> oUn = getStringOptional(kvObj, "un");
            Optional<String> des = getStringOptional(kvObj, "des");

            // "m" is read last because it serves both as a record field and as the map key.
            String m = getStringOrEmpty(kvObj, "m");

            ServerMetooUserData metooData = new ServerMetooUserData(
                    uid, type, record, photo.orNull(), sig, oUn.orNull(), des.orNull(), m);

            // The map is keyed by "m", not by uid. Two users with the same "m" collapse into the
            // later one, even if their uids differ.
            kvMap.put(m, metooData);
        }
        map.setUsers(ImmutableMap.copyOf(kvMap));
    }
}

package com.lanvevo.f.o.a.b.d.settings;

import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.f.o.a.b.b.a.k.EventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Parser for settings event message.
 *
 */
public class EventParser extends MessageUtils {

    public static void loadEvents(String json, EventListener listener)
            throws JsonException {
        // The events come from the "et" key of the object that parseData returns.
        JsonObject jsonObject = parseData(json);
        listener.setEvents(readEvents(jsonObject, "et"));
    }

    /** The texts of the array under key; an absent key gives an empty list. */
    private static List<String> readEvents(JsonObject json, String key) throws JsonException {
        List<String> events = new ArrayList<>();
        if (json.has(key)) {
            JsonArray array = getArray(json, key);
            for (int i = 0; i < array.size(); i++) {
                events.add(String.valueOf(array.get(i)));
            }
        }
        return events;
    }
}

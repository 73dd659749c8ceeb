package com.lanvevo.f.o.a.b.d.settings;

import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.f.o.a.b.b.a.k.EventListener;

/**
 * Parser for settings event message.
 *
 */
public class EventParser extends MessageUtils {

    public static void loadEvents(String json, EventListener listener)
            throws JsonException {
        // The seconds the scanned code stays valid come from the "et" key of the object that parseData returns.
        JsonObject jsonObject = parseData(json);
        listener.setEvents(getLongOrNull(jsonObject, "et"));
    }

}

/*
 * Unwraps the data object of a JSON response and forwards three booleans to a LimitListener in
 * order: "hp" to the pinned setter, "hr" to the read setter and "hl" to the loop setter.
 */
package com.lanvevo.f.o.a.b.d.settings;

import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.f.o.a.b.b.a.k.LimitListener;

/**
 * Parses the hp, hr and hl flags.
 *
 */
public final class LimitParser extends MessageUtils {

    public static void loadLimits(String json, LimitListener listener)
            throws JsonException {
        JsonObject jsonObject = parseJson(json);
        JsonObject content = getDataObject(jsonObject);
        listener.setHighlightPinned(getBoolean(content, "hp"));
        listener.setHighlightRead(getBoolean(content, "hr"));
        listener.setHighlightLoop(getBoolean(content, "hl"));
    }

}

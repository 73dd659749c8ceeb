/*
 * Unwraps the data object of a JSON response, reads its "hp" value as a boolean and hands that
 * single flag to a HighlightListener; parse errors surface as JsonException before the listener is
 * called.
 */
package com.lanvevo.f.o.a.b.d.settings;

import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.f.o.a.b.b.a.k.HighlightListener;

/**
 * Parses the hp flag.
 *
 */
public final class HighlightParser extends MessageUtils {

    public static void loadHighlight(String json, HighlightListener listener)
            throws JsonException {
        JsonObject jsonObject = parseJson(json);
        JsonObject content = getDataObject(jsonObject);
        boolean hp = getBoolean(content, "hp");
        listener.setHighlight(hp);
    }

}

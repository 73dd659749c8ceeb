/*
 * Gives the list parsers one shared reader for the "ise" flag of a data object.
 */
package com.lanvevo.f.parser;

import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;

public class ParserBase extends MessageUtils {
    protected final boolean isEnabled(JsonObject obj) {
        return getBoolean(obj, "ise");
    }
}

/*
 * Matches the same parse(String, target) shape as the other parsers for a reply whose content is
 * not read at all.
 */
package com.lanvevo.app.net.api.service.parser.app;

import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.app.net.api.service.response.model.app.AppTarget;

public final class EmptyAppParser extends MessageUtils {

    /**
     * Neither argument is used, so the target is left exactly as it was passed in.
     */
    public static void parse(String jsonString, AppTarget response) throws JsonException {
        // The response carries no data to read.
    }
}

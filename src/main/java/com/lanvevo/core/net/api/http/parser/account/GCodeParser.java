package com.lanvevo.core.net.api.http.parser.account;

import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.net.api.http.model.response.settings.GCodeHolder;

/**
 * Reads the token ("tk") of an accepted code.
 */
public final class GCodeParser extends MessageUtils {

    public static void parse(String json, GCodeHolder holder) throws JsonException {
        JsonObject data = getDataObject(parseJson(json));
        if (data != null) {
            holder.setToken(getStringOrEmpty(data, "tk"));
            // Without a number issued yet, the token is the order that the pay step opens and the
            // polls name (the register screen reads it as the error code, the pay dialog as the URL).
            holder.setErrorCode(holder.getToken());
            holder.setPayUrl(holder.getToken());
        }
    }
}

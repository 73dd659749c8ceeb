package com.lanvevo.core.net.api.http.parser.account;

import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.net.api.http.model.response.settings.BCodeHolder;

/**
 * Reads the token ("tk") of an accepted code.
 */
public final class BCodeParser extends MessageUtils {

    public static void parse(String json, BCodeHolder holder) throws JsonException {
        JsonObject data = getDataObject(parseJson(json));
        if (data != null) {
            holder.setToken(getStringOrEmpty(data, "tk"));
            holder.setCountryCode(getStringOrEmpty(data, "code"));
            holder.setNumber(getStringOrEmpty(data, "number"));
        }
    }
}

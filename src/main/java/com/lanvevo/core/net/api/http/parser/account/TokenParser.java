package com.lanvevo.core.net.api.http.parser.account;

import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.f.o.a.b.b.a.settings.TokenHolder;

/**
 * Reads the token ("tk") the recovery mail reply carries.
 */
public final class TokenParser extends MessageUtils {

    public static void parse(String json, TokenHolder holder) throws JsonException {
        JsonObject data = getDataObject(parseJson(json));
        holder.setToken(getStringOrEmpty(data, "tk"));
    }
}

package com.lanvevo.core.net.api.http.parser.account;

import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.f.o.a.b.b.a.settings.ChatMessageWrapper;

/**
 * Reads what is bound to the account: the email ("eml") as the title and the phone number
 * ("mid") as the subtitle.
 */
public final class CheckBindParser extends MessageUtils {

    public static void parse(String json, ChatMessageWrapper wrapper) throws JsonException {
        JsonObject data = getDataObject(parseJson(json));
        wrapper.setTitle(getStringOrEmpty(data, "eml"));
        wrapper.setSubtitle(getStringOrEmpty(data, "mid"));
    }
}

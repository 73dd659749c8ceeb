/*
 * Copies three strings from a JSON reply's data object into a GetGroupInviteInfoResponse: the url,
 * the "surl" value and the hash.
 */
package com.lanvevo.app.net.api.service.parser.contact;

import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.f.o.a.b.b.a.wrapper.GetGroupInviteInfoResponse;

public final class UrlParser extends MessageUtils {
    public static void parse(String jsonString, GetGroupInviteInfoResponse response) throws JsonException {
        final JsonObject root = parseJson(jsonString);
        fillUrls(getDataObject(root), response);
    }

    /**
     * Each value is read independently, so the order of the three setters does not matter.
     */
    private static void fillUrls(JsonObject data, GetGroupInviteInfoResponse response) {
        response.setUrl(getStringOrEmpty(data, "url"));
        response.setShortUrl(getStringOrEmpty(data, "surl"));
        response.setHash(getStringOrEmpty(data, "hash"));
    }
}

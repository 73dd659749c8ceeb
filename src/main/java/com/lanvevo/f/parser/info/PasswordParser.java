/*
 * Copies the data object's "py" and "pys" strings onto PinyinData through setPinyin and
 * setPinyinShort; it reads no other fields.
 */
package com.lanvevo.f.parser.info;

import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.core.protocol.api.server.response.data.user.PinyinData;

public final class PasswordParser extends MessageUtils {
    public static void parse(String rawData, PinyinData user) throws JsonException {
        JsonObject dataObj = getDataObject(parseJson(rawData));
        user.setPinyin(getStringOrEmpty(dataObj, "py"));
        user.setPinyinShort(getStringOrEmpty(dataObj, "pys"));
    }
}

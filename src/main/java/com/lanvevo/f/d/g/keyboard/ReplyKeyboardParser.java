/*
 * Builds a ReplyKeyboard from its JSON form: the "resize" flag plus the "kbds" array of rows,
 * which KeyboardRowsParser turns into button rows.
 */
package com.lanvevo.f.d.g.keyboard;

import com.google.common.collect.ImmutableList;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.platform.client.model.keyboard.KeyboardButton;
import com.platform.client.model.keyboard.ReplyKeyboard;

public final class ReplyKeyboardParser extends ParamsWriter {

    /**
     * Takes an already parsed object; rows that fail are dropped inside parseButtonRows, so this
     * overload declares no JsonException.
     */
    public static ReplyKeyboard parseReplyKeyboard(JsonObject object) {
        boolean resize = getBoolean(object, "resize");
        JsonArray rowArray = getArray(object, "kbds");
        ImmutableList<ImmutableList<KeyboardButton>> rows = KeyboardRowsParser.parseButtonRows(rowArray);
        return new ReplyKeyboard(resize, rows);
    }

    /**
     * Reads the same keys as the JsonObject overload, but first parses the raw string, so
     * malformed text reaches the caller as a JsonException.
     */
    public static ReplyKeyboard parseReplyKeyboard(String json) throws JsonException {
        JsonObject object = parseParams(json);
        boolean resize = getBoolean(object, "resize");
        JsonArray rowArray = getArray(object, "kbds");
        ImmutableList<ImmutableList<KeyboardButton>> rows = KeyboardRowsParser.parseButtonRows(rowArray);
        return new ReplyKeyboard(resize, rows);
    }
}

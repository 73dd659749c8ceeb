/*
 * Builds the rows of a reply keyboard from a JSON array. Each element is an object whose "btn"
 * array holds the buttons of one row, and parseButtons hands every button object to
 * ButtonParser.parseButton. The result is an immutable list of immutable rows, in input order.
 */
package com.lanvevo.f.d.g.keyboard;

import com.google.common.collect.ImmutableList;
import com.core.base.common.lib.util.LogUtil;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.platform.client.model.keyboard.KeyboardButton;

final class KeyboardRowsParser extends ParamsWriter {

    static ImmutableList<ImmutableList<KeyboardButton>> parseButtonRows(JsonArray array) {
        ImmutableList.Builder<ImmutableList<KeyboardButton>> builder = new ImmutableList.Builder<>();
        for (int i = 0; i < array.size(); i++) {
            JsonObject object = getParamsAt(array, i);
            JsonArray btnArray = getArray(object, "btn");
            // a row that fails to parse is logged and skipped
            try {
                ImmutableList<KeyboardButton> buttons = parseButtons(btnArray);
                builder.add(buttons);
            } catch (JsonException e) {
                LogUtil.error(e);
            }
        }
        return builder.build();
    }

    /**
     * Stops at the first element that array.getObject cannot read and throws, discarding the
     * buttons already built for that row; parseButtonRows relies on this to drop the whole row.
     */
    public static ImmutableList<KeyboardButton> parseButtons(JsonArray array) throws JsonException {
        ImmutableList.Builder<KeyboardButton> builder = new ImmutableList.Builder<>();
        for (int i = 0; i < array.size(); i++) {
            JsonObject object = array.getObject(i);
            KeyboardButton button = ButtonParser.parseButton(object);
            builder.add(button);
        }
        return builder.build();
    }

}

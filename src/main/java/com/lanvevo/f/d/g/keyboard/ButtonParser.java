/*
 * Turns one JSON button object into a KeyboardButton model for reply keyboards. parseButton reads
 * the integer under "tp", maps it through KeyboardButton.ButtonType.from, and then reads only the
 * fields that type's constructor takes, using the static readers inherited from ParamsWriter.
 * KeyboardRowsParser calls it once for each element of a row's "btn" array.
 */
package com.lanvevo.f.d.g.keyboard;

import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;
import com.platform.client.model.keyboard.GeneralButton;
import com.platform.client.model.keyboard.KeyboardButton;
import com.platform.client.model.keyboard.PromptButton;
import com.platform.client.model.keyboard.RequestLocationButton;
import com.platform.client.model.keyboard.RequestUserCardButton;
import com.platform.client.model.keyboard.UnknownButton;

final class ButtonParser extends ParamsWriter {

    /**
     * Each branch builds a different subclass from a different subset of keys: GENERAL uses text,
     * count, the "rp" flag and the action, PROMPT swaps the flag for a hint, and the two request
     * buttons carry text only. Any type the switch does not name, including whatever
     * ButtonType.from returns for an unrecognised number, ends in UnknownButton.create().
     */
    public static KeyboardButton parseButton(JsonObject object) {
        KeyboardButton button;
        switch (parseButtonType(object)) {
            case GENERAL:
                button = new GeneralButton(parseText(object), parseCount(object), parseFlag(object), parseButtonAction(object));
                break;
            case REQUEST_USER_CARD:
                button = new RequestUserCardButton(parseText(object));
                break;
            case REQUEST_USER_LOCATION:
                button = new RequestLocationButton(parseText(object));
                break;
            case PROMPT:
                button = new PromptButton(parseText(object), parseCount(object), parseHint(object), parseButtonAction(object));
                break;
            default:
                button = UnknownButton.create();
        }
        return button;
    }

    private static KeyboardButton.ButtonAction parseButtonAction(JsonObject object) {
        // When "apdat" is missing, the number of ButtonAction.DEFAULT is used, so such a button
        // gets the default action's value before from() maps it.
        int actionValue = getIntOrDefault(object, "apdat", KeyboardButton.ButtonAction.DEFAULT.getValue());
        return KeyboardButton.ButtonAction.from(actionValue);
    }

    private static KeyboardButton.ButtonType parseButtonType(JsonObject object) {
        int typeValue = getIntByKey("tp", object);
        return KeyboardButton.ButtonType.from(typeValue);
    }

    private static String parseCount(JsonObject object) {
        return getStringOrEmpty(object, "cnt");
    }

    private static String parseHint(JsonObject object) {
        return getStringOrEmpty(object, "hint");
    }

    private static boolean parseFlag(JsonObject object) {
        return getBoolean(object, "rp");
    }

    private static String parseText(JsonObject object) {
        return getStringOrEmpty(object, "t");
    }
}

/*
 * Reads the background entries of a settings response and passes them to a BackgroundListener:
 * loadBackgrounds unwraps the data object and readBackgrounds turns each "bg" element into a
 * LocalBackgroundItem.
 */
package com.lanvevo.f.o.a.b.d.settings;

import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.app.options.settings.chat.appearance.background.local.item.LocalBackgroundItem;
import com.lanvevo.f.o.a.b.b.a.k.BackgroundListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 背景图解析器
 *
 */
public final class BackgroundParser extends MessageUtils {

    public static void loadBackgrounds(String json, BackgroundListener listener)
            throws JsonException {
        JsonObject jsonObject = parseJson(json);
        JsonObject content = getDataObject(jsonObject);
        readBackgrounds(content, listener);
    }

    private static void readBackgrounds(JsonObject content,
            BackgroundListener listener) {
        // Without a "bg" key the listener is never called, but a present and empty array still
        // delivers an empty list.
        if (content.has("bg")) {
            JsonArray array = getArray(content, "bg");
            List<LocalBackgroundItem> list = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                JsonObject object = getParamsAt(array, i);
                // Each element supplies an id from "bgid" and two strings from "pre" and "suf",
                // and the list keeps array order.
                int bgid = getIntByKey("bgid", object);
                String pre = getStringOrEmpty(object, "pre");
                String suf = getStringOrEmpty(object, "suf");
                LocalBackgroundItem item = new LocalBackgroundItem(bgid, pre,
                        suf);
                list.add(item);
            }
            listener.setBackgrounds(list);
        }
    }

}

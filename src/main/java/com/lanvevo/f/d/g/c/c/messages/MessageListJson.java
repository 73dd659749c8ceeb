/*
 * Stores a list of LocalBackgroundItem entries (id, title, path) as a JSON array string and reads
 * it back, one object per item in list order.
 */
package com.lanvevo.f.d.g.c.c.messages;

import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.core.base.common.lib.util.LogUtil;
import com.lanvevo.app.options.settings.chat.appearance.background.local.item.LocalBackgroundItem;

import java.util.ArrayList;
import java.util.List;

public final class MessageListJson extends ParamsWriter {

    /**
     * A JsonException is caught here: it is logged and the items built before it are returned. A
     * failure at the third element yields a two-item list, and a failure in parseArray yields an
     * empty one.
     */
    public static List<LocalBackgroundItem> parseMessages(String json) {
        List<LocalBackgroundItem> list = new ArrayList<>();
        JsonArray array = null;
        try {
            array = ParamsFactory.parseArray(json);
            for(int i = 0; i < array.size(); i++) {
                JsonObject object = getParamsAt(array, i);
                int id = getIntByKey("", object);
                String title = getStringOrEmpty(object, "");
                String path = getStringOrEmpty(object, "");
                list.add(new LocalBackgroundItem(id, title, path));
            }
        } catch (JsonException e) {
            LogUtil.logError(e);
        }

        return list;
    }


    /**
     * A null list throws NullPointerException from the loop, and an empty list adds nothing to the
     * array.
     */
    public static String encodeMessages(List<LocalBackgroundItem> messages) {
        JsonArray array = newArray();
        for(LocalBackgroundItem msg : messages) {
            JsonObject params = new ParamsBuilder()
                    .putInt("", msg.getId())
                    .putString("", msg.getTitle())
                    .putString("", msg.getPath())
                    .getParams();
            array.add(params);
        }

        return array.toString();
    }

}

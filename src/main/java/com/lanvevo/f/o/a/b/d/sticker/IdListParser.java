/*
 * Collects the entries of a response's "l" array into a list for an IdListListener, parsing each
 * element with BotMessageInfoParser and keeping array order.
 */
package com.lanvevo.f.o.a.b.d.sticker;

import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.f.d.g.c.d.BotMessageInfoParser;
import com.lanvevo.chat.message2.BotMessageInfo;
import com.lanvevo.f.o.a.b.b.a.j.IdListListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析l字段中的消息信息列表
 *
 */
public final class IdListParser extends MessageUtils {

    public static void loadIds(String json, IdListListener listener)
            throws JsonException {
        JsonObject jsonObject = parseJson(json);
        JsonObject data = getDataObject(jsonObject);
        // Without an "l" key the listener is never called, while an empty array still delivers an
        // empty list.
        if (data.has("l")) {
            JsonArray array = getArray(data, "l");
            List<BotMessageInfo> list = toIdList(array);
            listener.setMessages(list);
        }
    }

    /**
     * Returns a new ArrayList in array order; zero elements give an empty list.
     */
    private static List<BotMessageInfo> toIdList(JsonArray array) {
        List<BotMessageInfo> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            JsonObject object = getParamsAt(array, i);
            BotMessageInfo info = BotMessageInfoParser.parse(object);
            list.add(info);
        }
        return list;
    }

}

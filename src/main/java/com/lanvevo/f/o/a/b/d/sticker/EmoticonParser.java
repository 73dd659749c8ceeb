/*
 * Reads an emoticon list and its bot message info from a JSON response and delivers both to an
 * EmoticonListener; toEmoticonList runs each "emts" element through EmoticonItemParser in array
 * order.
 */
package com.lanvevo.f.o.a.b.d.sticker;

import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.f.d.g.c.d.BotMessageInfoParser;
import com.lanvevo.f.d.g.c.d.EmoticonItemParser;
import com.lanvevo.chat.message2.BotMessageInfo;
import com.lanvevo.chat.message2.StickerInfo;
import com.lanvevo.f.o.a.b.b.a.j.EmoticonListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析json消息中的表情
 *
 */
public final class EmoticonParser extends MessageUtils {

    public static void loadEmoticons(String json, EmoticonListener listener)
            throws JsonException {
        JsonObject jsonObject = parseJson(json);
        JsonObject content = getDataObject(jsonObject);
        // The message info is parsed before the key check, so errors in it surface even when no
        // "emts" key exists, though it is delivered only together with the list.
        BotMessageInfo info = BotMessageInfoParser.parse(content);
        if (content.has("emts")) {
            JsonArray array = getArray(content, "emts");
            List<StickerInfo> emts = toEmoticonList(array);
            // Both setters are reached only when "emts" is present, the message info before the
            // emoticons.
            listener.setMessageInfo(info);
            listener.setEmoticons(emts);
        }
    }

    private static List<StickerInfo> toEmoticonList(JsonArray array) {
        List<StickerInfo> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            JsonObject object = getParamsAt(array, i);
            StickerInfo emt = EmoticonItemParser.parse(object);
            list.add(emt);
        }
        return list;
    }

}

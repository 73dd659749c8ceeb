/*
 * Builds a list of GiftRichItem from the optional gmrich object. Each object in its ich array
 * gives a count from cs and a RichContent decoded by RichContentDecoder from that item's own ich
 * object.
 */
package com.lanvevo.client.service.messaging.protocol.parser.gift;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.client.service.messaging.model.decoder.RichContentDecoder;
import com.lanvevo.client.service.messaging.model.gift.GiftRichItem;
import com.lanvevo.client.service.messaging.model.gift.rich.RichContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物富文本解析器
 */
public final class GiftRichParser {
    public static List<GiftRichItem> parseRichGifts(JsonObject jsonObject) {
        List<GiftRichItem> richNodes = new ArrayList<>();
        // Without gmrich the method returns an empty list, never null.
        if (ParamsReader.containsKey(jsonObject, "gmrich")) {
            JsonObject giftRichObject = ParamsReader.getParams(jsonObject, "gmrich");
            JsonArray ichArray = ParamsReader.getArray(giftRichObject, "ich");
            for (int i = 0; i < ichArray.size(); i++) {
                // The try wraps each item separately, so a JsonException skips only that item
                // after printing its stack trace. For example, if the second of three items is
                // bad, the result holds the other two in order.
                try {
                    JsonObject itemObject = ichArray.getObject(i);
                    // A missing cs gives a count of 0.
                    long count = ParamsReader.getLongOptional(itemObject, "cs").or(0L);
                    RichContent richBase = RichContentDecoder.decode(ParamsReader.getParams(itemObject, "ich"));
                    GiftRichItem gift = new GiftRichItem(count, richBase);
                    richNodes.add(gift);
                } catch (JsonException e) {
                    e.printStackTrace();
                }
            }
        }
        return richNodes;
    }
}

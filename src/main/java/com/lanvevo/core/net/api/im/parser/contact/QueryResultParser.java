package com.lanvevo.core.net.api.im.parser.contact;

import com.app.client.core.api.params.ParamsReader;
import com.core.api.protocol.packet.bot.inline.response.result.BotResultList;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.collect.ImmutableList;
import com.sdk.framework.transport.socket.packet.json.JsonPacket;

/**
 * Reads an IBQ push, a page of inline bot results: the query's uuid ("ibquuid"), the result type
 * ("rstp", an index of ResultType, TEXT when unknown), the results ("rs": id, tt, desc, txt, img,
 * thmb, w, h) and the offset of the next page ("nxtofs", 0 when there is none).
 */
public class QueryResultParser extends ParamsReader {
    public static BotResultList parse(JsonPacket packet) {
        BotResultList.ResultType[] types = BotResultList.ResultType.values();
        int typeIndex = getIntOrZero(packet, "rstp");
        BotResultList.ResultType type = typeIndex >= 0 && typeIndex < types.length
                ? types[typeIndex] : BotResultList.ResultType.TEXT;
        JsonArray array = getArray(packet, "rs");
        ImmutableList.Builder<BotResultList.Item> items = ImmutableList.builder();
        for (int i = 0; i < array.size(); i++) {
            JsonObject item = getParamsAt(array, i);
            items.add(new BotResultList.Item(getStringOrEmpty(item, "id"), getStringOrEmpty(item, "tt"),
                    getStringOrEmpty(item, "desc"), getStringOrEmpty(item, "txt"),
                    getStringOrEmpty(item, "img"), getStringOrEmpty(item, "thmb"),
                    getIntOrZero(item, "w"), getIntOrZero(item, "h")));
        }
        return new BotResultList(getStringOrEmpty(packet, "ibquuid"), type, items.build(),
                getIntOrZero(packet, "nxtofs"));
    }
}

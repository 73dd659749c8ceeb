package com.lanvevo.app.transport.parser;

import com.core.data.chat.type.ChatType;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.transport.core.message.model.incoming.chat.ReadReceiptEvent;

import java.util.HashMap;
import java.util.Map;

public final class ReadReceiptParser extends ParamsReader {

    public static ReadReceiptEvent parse(JsonObject params) {
        int type = getIntByKey("", params);
        long msrid = getLong(params, "msrid");
        ChatType chatType = ChatType.from(type);
        Map<Long, Long> rdmids = parseUserMap(params);
        return new ReadReceiptEvent(chatType, msrid, rdmids);
    }


    private static Map<Long, Long> parseUserMap(JsonObject params) {
        Map<Long, Long> rdmids = new HashMap<>();
        // A missing array yields an empty, mutable HashMap, never null.
        if (!params.has("")) {
            return rdmids;
        }
        JsonArray rdmida = getArray(params, "");
        for (int i = 0; i < rdmida.size(); i++) {
            JsonObject entry = getParamsAt(rdmida, i);
            long uid = getLong(entry, "uid");
            long rdmid = getLong(entry, "");
            // A repeated uid keeps only the value from its last entry, because put replaces the
            // earlier one.
            rdmids.put(uid, rdmid);
        }
        return rdmids;
    }
}

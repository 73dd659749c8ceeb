package com.lanvevo.app.transport.parser;

import com.core.data.chat.type.ChatType;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.transport.core.message.model.incoming.chat.CountEvent;

public final class CountParser extends ParamsReader {


    public static CountEvent parse(JsonObject params) {
        long msuid = getLong(params, "msuid");
        String msuuid = getStringOrEmpty(params, "uuid");
        long referid = getLong(params, "referid");
        ChatType chatType = ChatType.from(getIntByKey("", params));
        // The helper is given 1 as its default here, unlike the 0 defaults used by the action and
        // device request parsers.
        int cnt = getIntOrDefault(params, "cnt", 1);
        return new CountEvent(msuid, referid, chatType, msuuid, cnt);
    }
}

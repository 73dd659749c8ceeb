package com.lanvevo.app.transport.parser;

import com.core.data.chat.type.ChatType;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.transport.core.message.model.incoming.chat.ReferMessageEvent;

public final class ReferMessageParser extends ParamsReader {


    public static ReferMessageEvent parse(JsonObject params) {
        int type = getIntByKey("", params);
        long referid = getLong(params, "referid");
        long msrid = getLong(params, "");
        // The raw type is mapped to ChatType only after both ids are read, and the constructor
        // takes referid before the other id.
        ChatType chatType = ChatType.from(type);
        return new ReferMessageEvent(chatType, referid, msrid);
    }
}

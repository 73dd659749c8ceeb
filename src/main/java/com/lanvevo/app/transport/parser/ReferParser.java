package com.lanvevo.app.transport.parser;

import com.core.data.chat.type.ChatType;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.app.transport.core.message.model.incoming.chat.ReferEvent;

public final class ReferParser extends ParamsReader {


    public static ReferEvent parse(JsonObject params) {
        ChatType chatType = ChatType.from(getIntByKey("", params));
        long msrid = getLong(params, "");
        long referid = getLong(params, "referid");
        // The constructor takes referid before msrid, the reverse of the order they are read in
        // above.
        return new ReferEvent(chatType, referid, msrid);
    }
}

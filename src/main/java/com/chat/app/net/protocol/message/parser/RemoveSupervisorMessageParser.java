/*
 * Reads the same fields as the self-removal parser: referid as the self id, the uuid with an empty
 * fallback, the owner id, the message format and oprtcs as the operate time. It wraps them in a
 * SupervisorRemovalRecord, which is returned as the general RemovalRecord type.
 */
package com.chat.app.net.protocol.message.parser;

import com.core.data.chat.type.ChatType;
import com.chat.app.net.protocol.message.model.push.chat.record.RemovalRecord;
import com.chat.app.net.protocol.message.model.push.chat.record.SupervisorRemovalRecord;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;

public final class RemoveSupervisorMessageParser {
    public static RemovalRecord parseRemoveSupervisor(JsonObject json) {
        ChatType chatType = ChatType.from(ParamsReader.getIntByKey("", json));
        long selfId = ParamsReader.getLong(json, "referid");
        String uuid = ParamsReader.getStringOrEmpty(json, "uuid");
        long ownerId = ParamsReader.getLong(json, "");
        int msgFormat = ParamsReader.getIntByKey("", json);
        long operateTime = ParamsReader.getLong(json, "oprtcs");
        return new SupervisorRemovalRecord(chatType, selfId, uuid, ownerId, msgFormat, operateTime);
    }
}

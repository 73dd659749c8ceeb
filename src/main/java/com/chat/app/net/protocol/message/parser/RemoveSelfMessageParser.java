/*
 * Builds a SelfRemovalRecord from a removal push. The self id comes from referid, the uuid falls
 * back to an empty string when missing, and the operate time comes from oprtcs. Chat type, owner
 * id and message format are read as well.
 */
package com.chat.app.net.protocol.message.parser;

import com.core.data.chat.type.ChatType;
import com.chat.app.net.protocol.message.model.push.chat.record.SelfRemovalRecord;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;

public final class RemoveSelfMessageParser {
    public static SelfRemovalRecord parseRemoveSelf(JsonObject json) {
        ChatType chatType = ChatType.from(ParamsReader.getIntByKey("", json));
        long selfId = ParamsReader.getLong(json, "referid");
        long ownerId = ParamsReader.getLong(json, "");
        String uuid = ParamsReader.getStringOrEmpty(json, "uuid");
        int msgFormat = ParamsReader.getIntByKey("", json);
        long operateTime = ParamsReader.getLong(json, "oprtcs");
        // The constructor takes uuid before ownerId, unlike the order in which they are read
        // above.
        return new SelfRemovalRecord(chatType, selfId, uuid, ownerId, msgFormat, operateTime);
    }
}

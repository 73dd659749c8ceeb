/*
 * Builds a RevokeRecord from a revoke push. The current user id is read once from the accessor's
 * result table and compared with msuid to choose the self id. The uuid, owner id, format, revoke
 * text and oprtcs operate time are then read as in the other removal parsers. msuid is also passed
 * to the constructor.
 */
package com.chat.app.net.protocol.message.parser;

import com.core.data.chat.type.ChatType;
import com.chat.app.net.protocol.message.model.push.chat.record.RemovalRecord;
import com.chat.app.net.protocol.message.model.push.chat.record.RevokeRecord;
import com.app.client.core.api.access.ComponentAccessor;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;

public final class RevokeMessageParser {
    public static RemovalRecord parseRevoke(JsonObject json) {
        long currentUserId = ComponentAccessor.getResultTable().getUserId();
        ChatType chatType = ChatType.from(ParamsReader.getIntByKey("", json));
        long msuid = ParamsReader.getLong(json, "msuid");
        long selfId;
        // For example, in a private chat where the current user is 42, an msuid of 42 makes the
        // self id come from referid, while an msuid of 7 makes the self id 7. Every other chat
        // type reads the self id from msrid.
        switch (chatType) {
            case PRIVATE_CHAT:
                // revoked by the current user: use the referenced id instead
                if (msuid == currentUserId) {
                    selfId = ParamsReader.getLong(json, "referid");
                } else {
                    selfId = msuid;
                }
                break;

            default:
                selfId = ParamsReader.getLong(json, "msrid");
        }
        String uuid = ParamsReader.getStringOrEmpty(json, "uuid");
        long ownerId = ParamsReader.getLong(json, "");
        int msgFormat = ParamsReader.getIntByKey("", json);
        String revokeText = ParamsReader.getStringOrEmpty(json, "");
        long operateTime = ParamsReader.getLong(json, "oprtcs");

        return new RevokeRecord(chatType, selfId, uuid, msgFormat, operateTime, msuid, revokeText, ownerId);
    }
}

/*
 * Picks the parser for a removal push from its payload type. Self removal, revoke and supervisor
 * removal each have their own parser. Any other type, including a missing field that defaults to
 * UNKNOWN, returns an empty removal record.
 */
package com.chat.app.net.protocol.message.parser;

import com.selvevik.client.domain.chat.Payload;
import com.chat.app.net.protocol.message.model.push.chat.record.EmptyRemovalRecord;
import com.chat.app.net.protocol.message.model.push.chat.record.RemovalRecord;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;

public final class RemoveMessageDispatcher {
    public static RemovalRecord parseRemoval(JsonObject json) {
        Payload payload = parseRemovalType(json);
        switch (payload) {
            case REMOVE_BY_MYSELF:
                return RemoveSelfMessageParser.parseRemoveSelf(json);
            case REVOKE:
                return RevokeMessageParser.parseRevoke(json);
            case REMOVE_BY_SUPERVISOR:
                return RemoveSupervisorMessageParser.parseRemoveSupervisor(json);
            default:
                return EmptyRemovalRecord.create();
        }
    }

    /**
     * Reads the type as an int, defaulting to the value of UNKNOWN, and maps it through
     * Payload.from.
     */
    private static Payload parseRemovalType(JsonObject object) {
        int payloadType = ParamsReader.getIntOrDefault(object, "", Payload.UNKNOWN.getValue());
        return Payload.from(payloadType);
    }

}

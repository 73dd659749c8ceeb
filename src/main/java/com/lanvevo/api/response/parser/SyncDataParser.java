package com.lanvevo.api.response.parser;

import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.transport.protocol.message.model.inbound.chat.HelloMessage;

/**
 * SyncDataParser.
 */
public class SyncDataParser {
    public HelloMessage parseResponse(JsonObject a0) {
        return null;
    }
}

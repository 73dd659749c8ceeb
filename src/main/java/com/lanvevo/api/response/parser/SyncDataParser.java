package com.lanvevo.api.response.parser;

import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.transport.protocol.message.model.inbound.chat.HelloMessage;

/**
 * Reads the "HM" hello push; it carries no fields the client reads, so the message only marks
 * that the server asks for a sync.
 */
public class SyncDataParser {
    public HelloMessage parseResponse(JsonObject a0) {
        return new HelloMessage();
    }
}

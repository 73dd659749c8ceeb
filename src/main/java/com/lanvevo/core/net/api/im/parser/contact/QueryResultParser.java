package com.lanvevo.core.net.api.im.parser.contact;

import com.sdk.framework.transport.socket.packet.json.JsonPacket;

/**
 * QueryResultParser.
 */
public class QueryResultParser {
    public static Object parse(JsonPacket a0) {
        return null;
    }
}

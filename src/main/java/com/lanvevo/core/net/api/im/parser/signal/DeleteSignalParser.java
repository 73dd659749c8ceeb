package com.lanvevo.core.net.api.im.parser.signal;

import com.lanvevo.core.net.api.im.model.chat.payload.DeleteSignal;
import com.sdk.framework.transport.socket.packet.json.JsonPacket;

/**
 * DeleteSignalParser.
 */
public class DeleteSignalParser {
    public static DeleteSignal parse(JsonPacket a0) {
        return null;
    }
}

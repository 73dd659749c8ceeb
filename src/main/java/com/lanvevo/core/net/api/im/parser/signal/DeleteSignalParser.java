package com.lanvevo.core.net.api.im.parser.signal;

import com.lanvevo.core.net.api.im.model.chat.payload.DeleteSignal;
import com.sdk.framework.transport.socket.packet.json.JsonPacket;

/**
 * Reads a DLSR push. The signal carries nothing but its arrival, so each push gives a new signal.
 */
public class DeleteSignalParser {
    public static DeleteSignal parse(JsonPacket packet) {
        return new DeleteSignal();
    }
}

package com.lanvevo.core.net.api.codec.reader.message;

import com.lanvevo.core.net.api.im.model.chat.payload.FailedMessage;
import com.sdk.framework.transport.socket.packet.json.JsonPacket;

/**
 * FailureReader.
 */
public class FailureReader {
    public static FailedMessage read(JsonPacket a0) {
        return null;
    }
}

package com.lanvevo.core.net.api.codec.reader.message;

import com.lanvevo.core.net.api.im.model.chat.payload.text.TextMessage;
import com.sdk.framework.transport.socket.packet.json.JsonPacket;

/**
 * MessageReader.
 */
public class MessageReader {
    public static TextMessage readTextMessage(JsonPacket a0) {
        return null;
    }
}

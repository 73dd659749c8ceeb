package com.lanvevo.core.net.api.codec.reader.message;

import com.lanvevo.core.net.api.im.model.chat.payload.text.TextMessage;
import com.sdk.framework.transport.socket.packet.json.JsonPacket;
import com.sdk.model.error.DecodeException;

/**
 * MessageReader.
 */
public class MessageReader {
    public static TextMessage readTextMessage(JsonPacket a0) throws DecodeException {
        return null;
    }
}

package com.lanvevo.core.net.api.codec.reader.message;

import com.core.data.chat.type.ChatType;
import com.lanvevo.core.net.api.im.model.chat.payload.text.TextMessage;
import com.lanvevo.core.net.im.codec.parser.message.MessageParser;
import com.sdk.framework.transport.socket.packet.json.JsonPacket;
import com.sdk.model.error.DecodeException;
import com.shared.chat.exception.UnknownTypeException;

/**
 * Reads a pushed chat message frame with the message parser.
 */
public class MessageReader {
    /** A frame whose chat type the parser knows no message for cannot be read. */
    public static TextMessage readTextMessage(JsonPacket packet) throws DecodeException {
        try {
            return new TextMessage(ChatType.from(MessageParser.getChatType(packet)),
                    MessageParser.parseMessage(packet));
        } catch (UnknownTypeException e) {
            throw new DecodeException("no message of chat type " + MessageParser.getChatType(packet));
        }
    }
}

package com.lanvevo.core.net.api.im.parser;

import com.lanvevo.core.net.api.im.model.chat.payload.ConversationEntry;
import com.sdk.framework.transport.socket.packet.json.JsonPacket;

/**
 * ConversationParser.
 */
public class ConversationParser {
    public static ConversationEntry parse(JsonPacket a0) {
        return null;
    }
}

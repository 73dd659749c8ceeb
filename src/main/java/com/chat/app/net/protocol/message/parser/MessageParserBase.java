package com.chat.app.net.protocol.message.parser;

public abstract class MessageParserBase extends com.sdk.client.core.base.socket.protocol.parser.ResponseParser {
}

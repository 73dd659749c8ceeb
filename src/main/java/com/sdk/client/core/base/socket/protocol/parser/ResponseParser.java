package com.sdk.client.core.base.socket.protocol.parser;

/**
 * Base of the parsers of the socket protocol's responses.
 */
public abstract class ResponseParser {
}

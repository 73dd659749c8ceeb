package com.lanvevo.core.message.parser.json.incoming;

import com.lanvevo.app.message.protocol.client.registry.TypeRegistry;
import com.platform.client.message.parser.json.outgoing.ClientMessageParser;

/**
 * The frame codec of the inbound side. Creating it registers the app's inbound handlers, so every
 * frame it reads finds the handler of its label.
 */
public final class AppMessageParser extends ClientMessageParser {

    public AppMessageParser() {
        TypeRegistry.getInstance();
    }
}

/*
 * Supplies the client configuration: server addresses come from the ServerEnvironment singleton on
 * each call, while the incoming parser, client-side parser and connection types are fixed by final
 * overrides that subclasses cannot replace.
 */
package com.lanvevo.f.config;

import com.lanvevo.f.connection.SocketClient;
import com.lanvevo.core.message.parser.json.incoming.AppMessageParser;
import com.platform.client.config.ClientConfig;
import com.platform.client.message.parser.json.outgoing.ClientMessageParser;
import com.platform.common.im.core.model.server.ServerConfig;
import com.platform.common.im.core.net.ConnectionBase;
import com.platform.common.im.core.net.MessageParser;

public abstract class AppBaseConfig extends ClientConfig {

    @Override
    public ServerConfig getServerConfig() {
        return ServerEnvironment.getInstance().getServerConfig();
    }

    @Override
    public final MessageParser createMessageParser() {
        return new AppMessageParser();
    }

    @Override
    public final MessageParser createClientMessageParser() {
        return new ClientMessageParser();
    }

    @Override
    public final ConnectionBase createConnection() {
        return new SocketClient();
    }
}

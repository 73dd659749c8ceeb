package com.platform.client.config;

import com.lanvevo.f.config.AppBaseConfig;
import com.platform.common.im.core.model.server.ServerConfig;
import com.platform.common.im.core.net.ConnectionBase;
import com.platform.common.im.core.net.MessageParser;

/**
 * What the client is built from: its servers, the frame codecs of both directions and the long
 * connection. The app's configuration is the one {@link #getInstance()} gives.
 */
public abstract class ClientConfig {
    private static ClientConfig instance;

    protected ClientConfig() {
    }

    /** The app's configuration: AppBaseConfig as it stands, made on first use. */
    public static synchronized ClientConfig getInstance() {
        if (instance == null) {
            instance = new AppBaseConfig() {
            };
        }
        return instance;
    }

    public abstract ServerConfig getServerConfig();

    /** The codec of inbound frames. */
    public abstract MessageParser createMessageParser();

    /** The codec of outbound frames. */
    public abstract MessageParser createClientMessageParser();

    public abstract ConnectionBase createConnection();
}

package com.platform.core.base.common.resolver;

import com.lanvevo.f.config.ServerEnvironment;
import com.platform.common.im.core.model.server.ServerConfig;
import com.platform.core.base.common.model.host.HostConfig;

import java.net.URI;

/**
 * Resolves the servers the client downloads from: the hosts of the resource server of the primary
 * set and of the secondary (fallback) set of the current environment.
 */
public final class NameResolver {
    private static final NameResolver INSTANCE = new NameResolver();

    private final ServerSettings serverSettings = new ServerSettings();

    private NameResolver() {
    }

    public static NameResolver getInstance() {
        return INSTANCE;
    }

    public ServerSettings getServerSettings() {
        return serverSettings;
    }

    /** The server settings of the environment in use, read each time they are asked for. */
    public static final class ServerSettings {
        public HostConfig getHostConfig() {
            ServerConfig config = ServerEnvironment.getInstance().getServerConfig();
            return new HostConfig(hostOf(config.getPrimary().getResourceUrl()),
                    hostOf(config.getSecondary().getResourceUrl()));
        }

        private static String hostOf(String url) {
            String host = url == null ? null : URI.create(url).getHost();
            return host == null ? "" : host;
        }
    }
}

package com.platform.common.im.core.model.server;

/**
 * The HTTP servers the client talks to: a primary set and a secondary (fallback) set. Requests
 * go to the primary set.
 */
public final class ServerConfig {

    /** One server base URL. */
    public static final class Endpoint {
        private final String url;

        Endpoint(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public String getBaseUrl() {
            return url;
        }
    }

    private final ServerUrls secondary;
    private final ServerUrls primary;

    public ServerConfig(ServerUrls secondary, ServerUrls primary) {
        this.secondary = secondary;
        this.primary = primary;
    }

    public ServerUrls getPrimary() {
        return primary;
    }

    public ServerUrls getSecondary() {
        return secondary;
    }

    /** The API base every request path is appended to. */
    public Endpoint getApiConfig() {
        return new Endpoint(primary.getApiUrl());
    }

    /** The resource server avatars and files are fetched from. */
    public Endpoint getFileServer() {
        return new Endpoint(primary.getResourceUrl());
    }
}

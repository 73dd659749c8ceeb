/*
 * Picks the server addresses for the build's environment. At class load, the static block chooses
 * a host from the environment and then builds four ServerConfig objects whose URLs are
 * concatenated from that host. getServerConfig returns the config matching the current
 * environment, unless setOverride has stored a replacement. toFullUrl adds the scheme that matches
 * the environment to bare addresses. State is split: host is static and shared, while the override
 * lives on the single instance.
 */
package com.lanvevo.f.config;

import com.platform.client.config.BaseEnvironment;
import com.core.base.client.api.config.env.EnvironmentType;
import com.platform.common.im.core.model.server.ServerConfig;
import com.platform.common.im.core.model.server.ServerUrls;

public final class ServerEnvironment extends BaseEnvironment {

    public static boolean forceEnabled = false;

    /**
     * Returns the host picked in the static block, or the server last passed to setOverride.
     */
    public static String getHost() {
        return host;
    }

    private static String host;

    /**
     * Private, so the holder's instance is the only one.
     */
    private ServerEnvironment(){}

    public static ServerEnvironment getInstance() {
        return EnvironmentHolder.instance;
    }

    private static final ServerConfig defaultConfig;
    private static final ServerConfig testConfig;
    private static final ServerConfig localTestConfig;
    private static final ServerConfig developmentConfig;

    static {

        // Calling getInstance here initializes EnvironmentHolder while this class is still
        // initializing; Java lets the same thread proceed, so the instance exists before host or
        // the configs are set, and its overrideConfig is still null.
        switch (ServerEnvironment.getInstance().getEnvironment()) {
            case DEVELOPMENT: {
                host = "192.168.1.223";
                break;
            }
            case LOCAL_TEST: {
                host = "192.168.10.16";
                break;
            }
            case TEST: {
                host = "test-server.example";
                break;
            }
            // Any environment value other than the three above falls here and uses the public
            // host.
            default:{
                host = "chat-server.example";
                break;
            }
        }

        // Naming each nested URL class here loads it, so its strings are built from the host just
        // chosen; a later setOverride changes host but not these strings or the four configs.
        defaultConfig = new ServerConfig(
                new ServerUrls(
                        HttpsUrlGroup.HttpsUrlSecondary.apiUrl,
                        HttpsUrlGroup.HttpsUrlSecondary.uploadUrl,
                        HttpsUrlGroup.HttpsUrlSecondary.getResourceUrl()
                ),
                new ServerUrls(
                        HttpsUrlGroup.HttpsUrlPrimary.apiUrl,
                        HttpsUrlGroup.HttpsUrlPrimary.uploadUrl,
                        HttpsUrlGroup.HttpsUrlPrimary.getResourceUrl()
                ));

        testConfig = new ServerConfig(
                new ServerUrls(
                        HttpsApiPortUrlGroup.HttpsApiPortUrlSecondary.apiUrl,
                        HttpsApiPortUrlGroup.HttpsApiPortUrlSecondary.uploadUrl,
                        HttpsApiPortUrlGroup.HttpsApiPortUrlSecondary.getResourceUrl()
                ),
                new ServerUrls(
                        HttpsApiPortUrlGroup.HttpsApiPortUrlPrimary.apiUrl,
                        HttpsApiPortUrlGroup.HttpsApiPortUrlPrimary.uploadUrl,
                        HttpsApiPortUrlGroup.HttpsApiPortUrlPrimary.getResourceUrl()
                ));

        // This group fills the three ServerUrls slots with base, fallback and port URLs, where the
        // other groups pass API, upload and resource URLs.
        localTestConfig = new ServerConfig(
                new ServerUrls(
                        HttpPortUrlGroup.HttpPortUrlSecondary.baseUrl,
                        HttpPortUrlGroup.HttpPortUrlSecondary.fallbackUrl,
                        HttpPortUrlGroup.HttpPortUrlSecondary.getPortUrl()
                ),
                new ServerUrls(
                        HttpPortUrlGroup.HttpPortUrlPrimary.baseUrl,
                        HttpPortUrlGroup.HttpPortUrlPrimary.fallbackUrl,
                        HttpPortUrlGroup.HttpPortUrlPrimary.getPortUrl()
                ));

        developmentConfig = new ServerConfig(
                new ServerUrls(
                        HttpIpUrlGroup.HttpIpUrlSecondary.apiUrl,
                        HttpIpUrlGroup.HttpIpUrlSecondary.uploadUrl,
                        HttpIpUrlGroup.HttpIpUrlSecondary.getResourceUrl()
                ),
                new ServerUrls(
                        HttpIpUrlGroup.HttpIpUrlPrimary.apiUrl,
                        HttpIpUrlGroup.HttpIpUrlPrimary.uploadUrl,
                        HttpIpUrlGroup.HttpIpUrlPrimary.getResourceUrl()
                ));
    }

    /**
     * Example: in TEST with no override, the result is testConfig, whose API URLs end in port
     * 8888; after setOverride with a non-null config, every environment gets that config instead.
     */
    public ServerConfig getServerConfig() {
        ServerConfig config = null;

        switch (getInstance().getEnvironment()) {
            case DEVELOPMENT:
                config = chooseConfig(developmentConfig);
                break;
            case LOCAL_TEST:
                config = chooseConfig(localTestConfig);
                break;
            case TEST:
                config = chooseConfig(testConfig);
                break;
            default:
                config = chooseConfig(defaultConfig);
                break;
        }

        return config;
    }

    /**
     * The parameter hides the static field of the same name, so the fallback is whichever
     * environment config the caller passed, not always the production one.
     */
    private ServerConfig chooseConfig(ServerConfig defaultConfig) {
        if (overrideConfig != null) {
            return overrideConfig;
        }
        return defaultConfig;
    }

    /* production environment */

    public static final class HttpsUrlGroup {

        /**
         * Primary and Secondary here hold identical strings, each built once from host when the
         * class is first loaded.
         */
        static final class HttpsUrlPrimary {

            private static final String apiUrl = "https://api." + host + "/";
            private static final String uploadUrl = "https://u." + host + "/";
            private static final String resourceUrl = "https://r." + host + "/";

            static String getResourceUrl() {
                return resourceUrl;
            }
        }

        static final class HttpsUrlSecondary {

            private static final String apiUrl = "https://api." + host + "/";
            private static final String uploadUrl = "https://u." + host + "/";
            private static final String resourceUrl = "https://r." + host + "/";

            static String getResourceUrl() {
                return resourceUrl;
            }
        }
    }

    /* test environment */

    public static final class HttpsApiPortUrlGroup {

        static final class HttpsApiPortUrlPrimary {

            /**
             * Only the API address carries port 8888; upload and resource use the default HTTPS
             * port.
             */
            private static final String apiUrl = "https://api." + host + ":8888/";
            private static final String uploadUrl = "https://u." + host + "/";
            private static final String resourceUrl = "https://r." + host + "/";

            static String getResourceUrl() {
                return resourceUrl;
            }
        }

        static final class HttpsApiPortUrlSecondary {

            private static final String apiUrl = "https://api." + host + ":8888/";
            private static final String uploadUrl = "https://u." + host + "/";
            private static final String resourceUrl = "https://r." + host + "/";

            static String getResourceUrl() {
                return resourceUrl;
            }
        }
    }

    /* local test environment */

    public static final class HttpPortUrlGroup {

        static final class HttpPortUrlPrimary {

            /**
             * All three are plain HTTP; only the third adds port 8000.
             */
            private static final String baseUrl = "http://" + host + "/";
            private static final String fallbackUrl = "http://" + host + "/";
            private static final String portUrl = "http://" + host + ":8000/";

            static String getPortUrl() {
                return portUrl;
            }
        }

        static final class HttpPortUrlSecondary {

            private static final String baseUrl = "http://" + host + "/";
            private static final String fallbackUrl = "http://" + host + "/";
            private static final String portUrl = "http://" + host + ":8000/";

            static String getPortUrl() {
                return portUrl;
            }
        }
    }

    /* development environment */

    public static final class HttpIpUrlGroup {

        static final class HttpIpUrlPrimary {

            /**
             * Same shape as the local test group, but passed as API, upload and resource URLs.
             */
            private static final String apiUrl = "http://" + host + "/";
            private static final String uploadUrl = "http://" + host + "/";
            private static final String resourceUrl = "http://" + host + ":8000/";

            static String getResourceUrl() {
                return resourceUrl;
            }
        }

        static final class HttpIpUrlSecondary {

            private static final String apiUrl = "http://" + host + "/";
            private static final String uploadUrl = "http://" + host + "/";
            private static final String resourceUrl = "http://" + host + ":8000/";

            static String getResourceUrl() {
                return resourceUrl;
            }
        }
    }

    public final String toFullUrl(String rawUrl) {
        if (rawUrl.startsWith("http://") || rawUrl.startsWith("https://")) {
            return rawUrl;
        }

        if (!rawUrl.endsWith("/")) {
            rawUrl += "/";
        }

        EnvironmentType env = ServerEnvironment.getInstance().getEnvironment();
        switch (env) {
            case DEVELOPMENT:
                return "http://" + rawUrl;
            case LOCAL_TEST:
                return "http://" + rawUrl;
            case TEST:
                return "https://" + rawUrl;
            default:
                return "https://" + rawUrl;
        }
    }

    /**
     * Null until setOverride runs; while it is non-null, chooseConfig returns it for every
     * environment.
     */
    private ServerConfig overrideConfig;

    /**
     * Writes the static host and the instance's override together; passing a null config restores
     * per-environment selection, but host keeps the new server.
     */
    public final void setOverride(ServerConfig config, String server) {
        host = server;
        overrideConfig = config;
    }

    /**
     * Built lazily on the first getInstance, which first runs inside this class's own static
     * block.
     */
    private static class EnvironmentHolder {
        private static final ServerEnvironment instance = new ServerEnvironment();
    }
}

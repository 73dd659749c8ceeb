package com.platform.core.base.common.model.host;

/** The server host that downloads go to, and the fallback host used when the first cannot be reached. */
public class HostConfig {

    /** One server host name. */
    public static class Host {
        private final String host;

        public Host(String host) {
            this.host = host;
        }

        public String getHost() {
            return host;
        }
    }

    private final Host primary;
    private final Host fallback;

    public HostConfig(String primaryHost, String fallbackHost) {
        this.primary = new Host(primaryHost);
        this.fallback = new Host(fallbackHost);
    }

    public Host getPrimary() {
        return primary;
    }

    public Host getFallback() {
        return fallback;
    }
}

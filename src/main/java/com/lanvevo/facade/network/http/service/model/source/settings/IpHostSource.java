package com.lanvevo.facade.network.http.service.model.source.settings;

import com.brinoro.model.NetworkType;
import com.google.common.base.Optional;

/**
 * Asks for the configuration list of a kind ("tp") for this client: its address ("ip"), the host
 * it reached ("host", "hostip"), the time ("tmstp"), the network it is on ("nwt") and its carrier
 * ("cm").
 */
public class IpHostSource {

    /** Which configuration list is asked for. */
    public enum Type {
        SERVER(1),
        RESOURCE(2);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final Type type;
    private final String ip;
    private final long timestamp;
    private final String host;
    private final NetworkType networkType;
    private final String hostIp;
    private final String cm;

    public IpHostSource(Type type, String ip, long timestamp, String host, NetworkType networkType, String hostIp,
                        String cm) {
        this.type = type;
        this.ip = ip;
        this.timestamp = timestamp;
        this.host = host;
        this.networkType = networkType;
        this.hostIp = hostIp;
        this.cm = cm;
    }

    public Type getType() {
        return type;
    }

    public String getIp() {
        return ip;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getHost() {
        return host;
    }

    public Optional<NetworkType> getNetworkType() {
        return Optional.fromNullable(networkType);
    }

    public Optional<String> getHostIp() {
        return Optional.fromNullable(hostIp);
    }

    public Optional<String> getCm() {
        return Optional.fromNullable(cm);
    }
}

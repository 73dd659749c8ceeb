package com.lanvevo.sdk.service.api.protocol.message.request.client;

/**
 * A client ("clntid").
 */
public class ClientId {
    private final String clientId;

    public ClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }
}

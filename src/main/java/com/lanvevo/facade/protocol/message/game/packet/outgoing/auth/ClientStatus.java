package com.lanvevo.facade.protocol.message.game.packet.outgoing.auth;

/**
 * What a client ("clntid") may see of the user: its scope ("scp") and state ("stt").
 */
public class ClientStatus {
    private final String clientId;
    private final String scope;
    private final String state;

    public ClientStatus(String clientId, String scope, String state) {
        this.clientId = clientId;
        this.scope = scope;
        this.state = state;
    }

    public String getClientId() {
        return clientId;
    }

    public String getScope() {
        return scope;
    }

    public String getState() {
        return state;
    }
}

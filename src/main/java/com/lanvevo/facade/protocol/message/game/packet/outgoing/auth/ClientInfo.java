package com.lanvevo.facade.protocol.message.game.packet.outgoing.auth;

import com.lanvevo.facade.protocol.message.game.model.auth.AuthTypes;

/**
 * A client app ("clntid") asking for the user's authorization from a platform ("dv") for a scope
 * ("tp").
 */
public class ClientInfo {
    private final String clientId;
    private final AuthTypes.Client.Platform device;
    private final AuthTypes.Client.Scope type;

    public ClientInfo(String clientId, AuthTypes.Client.Platform device, AuthTypes.Client.Scope type) {
        this.clientId = clientId;
        this.device = device;
        this.type = type;
    }

    public String getClientId() {
        return clientId;
    }

    public AuthTypes.Client.Platform getDevice() {
        return device;
    }

    public AuthTypes.Client.Scope getType() {
        return type;
    }
}

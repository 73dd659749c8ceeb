package com.lanvevo.facade.protocol.message.client.packet.request.auth;

/**
 * Withdraws the user's authorisation of one app.
 */
public class DeleteAuthAppRequest {

    private final String appId;

    public DeleteAuthAppRequest(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}

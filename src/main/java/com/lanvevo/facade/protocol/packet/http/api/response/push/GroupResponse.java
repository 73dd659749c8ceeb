package com.lanvevo.facade.protocol.packet.http.api.response.push;

/** The answer to a push token refresh: whether the server stored the token. */
public class GroupResponse {
    private final boolean success;

    public GroupResponse(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}

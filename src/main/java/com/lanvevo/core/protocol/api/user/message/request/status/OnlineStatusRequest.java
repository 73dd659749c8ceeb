package com.lanvevo.core.protocol.api.user.message.request.status;

/**
 * Asks for the online state of one user ("tuid").
 */
public class OnlineStatusRequest {

    private final long userId;

    public OnlineStatusRequest(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}

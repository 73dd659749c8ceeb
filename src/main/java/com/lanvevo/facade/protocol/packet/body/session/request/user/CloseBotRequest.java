package com.lanvevo.facade.protocol.packet.body.session.request.user;

/**
 * Turns the bot's notifications off for this user.
 */
public class CloseBotRequest {

    private final long userId;

    public CloseBotRequest(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}

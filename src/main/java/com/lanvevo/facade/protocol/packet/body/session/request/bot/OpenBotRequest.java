package com.lanvevo.facade.protocol.packet.body.session.request.bot;

/**
 * Starts a bot for the user, from the bot plaza.
 */
public class OpenBotRequest {

    private final long userId;

    public OpenBotRequest(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}

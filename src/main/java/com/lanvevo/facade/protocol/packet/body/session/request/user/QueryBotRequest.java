package com.lanvevo.facade.protocol.packet.body.session.request.user;

/**
 * Asks whether the bot's notifications are on for this user.
 */
public class QueryBotRequest {

    private final long userId;

    public QueryBotRequest(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}

package com.lanvevo.facade.protocol.packet.body.session.request.user;

/**
 * Silences the bot's notifications for a time, in milliseconds.
 */
public class MuteBotRequest {

    private final long userId;
    private final long duration;

    public MuteBotRequest(long userId, long duration) {
        this.userId = userId;
        this.duration = duration;
    }

    public long getUserId() {
        return userId;
    }

    public long getDuration() {
        return duration;
    }
}

package com.lanvevo.facade.protocol.im.request.client.contact.setting;

/**
 * Mutes the notifications of the chat with a user for the given milliseconds.
 */
public class SetDestructTimeRequest {

    private final long userId;
    private final int duration;

    public SetDestructTimeRequest(long userId, int duration) {
        this.userId = userId;
        this.duration = duration;
    }

    public long getUserId() {
        return userId;
    }

    public int getDuration() {
        return duration;
    }
}

package com.lanvevo.facade.protocol.im.request.client.contact.setting;

/**
 * Turns off self-destructing messages in the private chat with a user.
 */
public class DisableDestructRequest {

    private final long userId;

    public DisableDestructRequest(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}

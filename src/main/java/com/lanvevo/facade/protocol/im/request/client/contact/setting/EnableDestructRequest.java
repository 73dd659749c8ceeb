package com.lanvevo.facade.protocol.im.request.client.contact.setting;

/**
 * Turns on self-destructing messages in the private chat with a user.
 */
public class EnableDestructRequest {

    private final long userId;

    public EnableDestructRequest(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}

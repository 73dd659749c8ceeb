package com.lanvevo.facade.protocol.im.request.client.contact.setting;

/**
 * Asks whether a user may be invited into a group chat.
 */
public class CheckInviteRequest {

    private final long userId;

    public CheckInviteRequest(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}

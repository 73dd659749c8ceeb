package com.lanvevo.sdk.service.api.protocol.message.request.friend;

/**
 * A friend ("fuid").
 */
public class FriendUid {
    private final long friendUserId;

    public FriendUid(long friendUserId) {
        this.friendUserId = friendUserId;
    }

    public long getFriendUserId() {
        return friendUserId;
    }
}

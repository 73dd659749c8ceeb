package com.lanvevo.facade.net.request.user.friend.add.model.param;

import com.lanvevo.facade.protocol.api.client.outgoing.request.contact.member.MemberTarget;

/**
 * A friend request for a user named by id ("tuid").
 */
public class AddFriendRequest implements MemberTarget {
    private final long userId;

    public AddFriendRequest(long userId) {
        this.userId = userId;
    }

    @Override
    public TargetKind getKind() {
        return TargetKind.BY_USER_ID;
    }

    public long getUserId() {
        return userId;
    }
}

package com.lanvevo.f.o.a.a.a.b.a.a;

import com.google.common.collect.ImmutableSet;

/**
 * A group ("rid") and which of the user's friends are in it ("fuids").
 */
public final class FriendGroup {
    private final long groupId;
    private final ImmutableSet<Long> friendIds;

    public FriendGroup(long groupId, ImmutableSet<Long> friendIds) {
        this.groupId = groupId;
        this.friendIds = friendIds;
    }

    public long getGroupId() {
        return groupId;
    }

    public ImmutableSet<Long> getFriendIds() {
        return friendIds;
    }
}

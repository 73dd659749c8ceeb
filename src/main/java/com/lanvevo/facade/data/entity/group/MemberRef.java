package com.lanvevo.facade.data.entity.group;

/**
 * A reference to one member of a conversation: the user and whether it is still in the group.
 */
public class MemberRef {

    private final long userId;
    private final boolean inGroup;

    public MemberRef(long userId, boolean inGroup) {
        this.userId = userId;
        this.inGroup = inGroup;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isInGroup() {
        return inGroup;
    }
}

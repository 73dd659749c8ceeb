package com.platform.client.model.message.list;

/**
 * One row of the owner's contact list as the server lists it: the user and the owner's relation
 * to the user (friend, hidden, blocked, remark).
 */
public class ListBuilderItem {

    private final long userId;
    private final boolean friend;
    private final boolean hidden;
    private final boolean blocked;
    private final String remark;

    public ListBuilderItem(long userId, boolean friend, boolean hidden, boolean blocked, String remark) {
        this.userId = userId;
        this.friend = friend;
        this.hidden = hidden;
        this.blocked = blocked;
        this.remark = remark;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isFriend() {
        return friend;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public String getRemark() {
        return remark;
    }
}

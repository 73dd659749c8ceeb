package com.platform.client.model.contact;

/**
 * A change of the owner's relation to one user: whether the user is now a friend, hidden or
 * blocked, and the remark the owner gave.
 */
public class ContactChange {

    private final long userId;
    private final boolean friend;
    private final boolean hidden;
    private final boolean blocked;
    private final String remark;

    public ContactChange(long userId, boolean friend, boolean hidden, boolean blocked, String remark) {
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

    /** Null when the change leaves the remark as it is. */
    public String getRemark() {
        return remark;
    }
}

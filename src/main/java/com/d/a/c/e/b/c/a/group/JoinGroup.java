/*
 * Group event of type JOIN_GROUP that holds the ids of the joining users and a ShareType reason,
 * both fixed at construction.
 */
package com.d.a.c.e.b.c.a.group;

import com.d.a.l.b.c.a.type.ShareType;
import com.d.a.l.b.c.a.type.SystemMessageType;
import java.util.List;

public final class JoinGroup implements GroupEvent {

    private final List<Long> userIds;

    /**
     * The ShareType value is kept as passed, and the constructor accepts null without checking.
     */
    private final ShareType reason;

    public JoinGroup(List<Long> userIds, ShareType reason) {
        this.userIds = userIds;
        this.reason = reason;
    }

    @Override
    public SystemMessageType getType() {
        return SystemMessageType.JOIN_GROUP;
    }

    @Override
    public boolean isNull() {
        return false;
    }

    public ShareType getReason() {
        return reason;
    }

    public List<Long> getUserIds() {
        return userIds;
    }

}

/*
 * Group event of type USER_DECLINED_JOIN_GROUP that holds the ids of the users who declined.
 */
package com.d.a.c.e.b.c.a.group;

import com.d.a.l.b.c.a.type.SystemMessageType;
import java.util.List;

public final class UserDeclinedJoinGroup implements GroupEvent {

    /**
     * The reference is kept as passed, and neither a null nor an empty list is rejected.
     */
    private final List<Long> userIds;

    public UserDeclinedJoinGroup(List<Long> userIds) {
        this.userIds = userIds;
    }

    @Override
    public SystemMessageType getType() {
        return SystemMessageType.USER_DECLINED_JOIN_GROUP;
    }

    @Override
    public boolean isNull() {
        return false;
    }

    public List<Long> getUserIds() {
        return userIds;
    }

}

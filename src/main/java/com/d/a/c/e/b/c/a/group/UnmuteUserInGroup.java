/*
 * Group event of type UNMUTE_USER_IN_GROUP that holds the ids of the affected users.
 */
package com.d.a.c.e.b.c.a.group;

import com.d.a.l.b.c.a.type.SystemMessageType;
import java.util.List;

public class UnmuteUserInGroup implements GroupEvent {

    /**
     * The reference is kept as passed, so later changes made by the caller show through
     * getUserIds.
     */
    private final List<Long> userIds;

    public UnmuteUserInGroup(List<Long> userIds) {
        this.userIds = userIds;
    }

    @Override
    public SystemMessageType getType() {
        return SystemMessageType.UNMUTE_USER_IN_GROUP;
    }

    @Override
    public boolean isNull() {
        return false;
    }

    public List<Long> getUserIds() {
        return userIds;
    }

}

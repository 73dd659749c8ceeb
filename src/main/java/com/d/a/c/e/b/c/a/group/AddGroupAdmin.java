/*
 * Group event of type ADD_GROUP_ADMIN that holds a list of user ids, and its isNull answers false.
 */
package com.d.a.c.e.b.c.a.group;

import com.d.a.l.b.c.a.type.SystemMessageType;
import java.util.List;

public final class AddGroupAdmin implements GroupEvent {

    /**
     * The caller's list reference is kept, not a copy, so later changes to that list show through
     * getUserIds.
     */
    private final List<Long> userIds;

    public AddGroupAdmin(List<Long> userIds) {
        this.userIds = userIds;
    }

    @Override
    public SystemMessageType getType() {
        return SystemMessageType.ADD_GROUP_ADMIN;
    }

    @Override
    public boolean isNull() {
        return false;
    }

    public List<Long> getUserIds() {
        return userIds;
    }

}

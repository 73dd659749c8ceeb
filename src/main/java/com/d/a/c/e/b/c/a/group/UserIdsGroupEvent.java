/*
 * Abstract base that holds a list of user ids; its getType reports INVITE_JOIN_GROUP unless a
 * subclass overrides it, and its isNull answers false.
 */
package com.d.a.c.e.b.c.a.group;

import com.d.a.l.b.c.a.type.SystemMessageType;
import java.util.List;

public abstract class UserIdsGroupEvent implements GroupEvent {

    private final List<Long> userIds;

    /**
     * Protected, so only subclasses can pass the list in.
     */
    protected UserIdsGroupEvent(List<Long> userIds) {
        this.userIds = userIds;
    }

    @Override
    public SystemMessageType getType() {
        return SystemMessageType.INVITE_JOIN_GROUP;
    }

    public List<Long> getUserIds() {
        return userIds;
    }

    @Override
    public boolean isNull() {
        return false;
    }

}

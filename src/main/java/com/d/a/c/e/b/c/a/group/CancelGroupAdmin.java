/*
 * Group event of type CANCEL_GROUP_ADMIN that carries user ids; unlike AddGroupAdmin, this class
 * is not final.
 */
package com.d.a.c.e.b.c.a.group;

import com.d.a.l.b.c.a.type.SystemMessageType;
import java.util.List;

public class CancelGroupAdmin implements GroupEvent {

    /**
     * Keeps the caller's list reference as passed, not a copy.
     */
    private final List<Long> userIds;

    public CancelGroupAdmin(List<Long> ids) {
        this.userIds = ids;
    }

    @Override
    public SystemMessageType getType() {
        return SystemMessageType.CANCEL_GROUP_ADMIN;
    }

    @Override
    public boolean isNull() {
        return false;
    }

    public List<Long> getUserIds() {
        return userIds;
    }

}

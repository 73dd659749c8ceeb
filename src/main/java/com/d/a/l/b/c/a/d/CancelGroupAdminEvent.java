/*
 * System-message content tagged CANCEL_GROUP_ADMIN that reports users whose group admin role was
 * cancelled, holding a list of their ids and a list of their names.
 */
package com.d.a.l.b.c.a.d;

import com.d.a.l.b.c.a.type.SystemMessageType;
import java.util.List;

public final class CancelGroupAdminEvent extends BaseEvent {
    private final List<Long> userIds;
    private final List<String> userNames;

    /**
     * Keeps the caller's list references as given; nothing checks that the id and name lists have
     * the same length.
     */
    public CancelGroupAdminEvent(List<Long> userIds, List<String> userNames) {
        this.userIds = userIds;
        this.userNames = userNames;
    }

    public List<String> getUserNames() {
        return this.userNames;
    }

    public List<Long> getUserIds() {
        return userIds;
    }

    @Override
    public SystemMessageType getEventType() {
        return SystemMessageType.CANCEL_GROUP_ADMIN;
    }
}

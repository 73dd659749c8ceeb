/*
 * System-message content tagged ADD_GROUP_ADMIN that reports users made group admins, carrying a
 * list of their ids and a list of their names.
 */
package com.d.a.l.b.c.a.d;

import com.d.a.l.b.c.a.type.SystemMessageType;
import java.util.List;

public final class AddGroupAdminEvent extends BaseEvent {
    private final List<Long> userIds;
    private final List<String> userNames;

    /**
     * Stores both lists as given, without copying them or checking that their sizes match.
     */
    public AddGroupAdminEvent(List<Long> userIds, List<String> userNames) {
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
        return SystemMessageType.ADD_GROUP_ADMIN;
    }
}

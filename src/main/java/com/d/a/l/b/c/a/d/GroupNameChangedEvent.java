/*
 * System-message content tagged GROUP_NAME_CHANGED that carries the group name as a string.
 */
package com.d.a.l.b.c.a.d;

import com.d.a.l.b.c.a.type.SystemMessageType;

public final class GroupNameChangedEvent extends BaseEvent {
    private final String groupName;

    /**
     * The name is stored as given and getGroupName returns it unchanged, null included.
     */
    public GroupNameChangedEvent(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return this.groupName;
    }

    @Override
    public SystemMessageType getEventType() {
        return SystemMessageType.GROUP_NAME_CHANGED;
    }
}

/*
 * System-message content tagged GROUP_MEMBER_COUNT_CEILING_INCREASED that carries one int member
 * count.
 */
package com.d.a.l.b.c.a.d;

import com.d.a.l.b.c.a.type.SystemMessageType;

public final class GroupMemberCountCeilingEvent extends BaseEvent {
    private final int memberCount;

    /**
     * The count is stored unchecked, so zero or negative values reach getMemberCount unchanged.
     */
    public GroupMemberCountCeilingEvent(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getMemberCount() {
        return this.memberCount;
    }

    @Override
    public SystemMessageType getEventType() {
        return SystemMessageType.GROUP_MEMBER_COUNT_CEILING_INCREASED;
    }

}

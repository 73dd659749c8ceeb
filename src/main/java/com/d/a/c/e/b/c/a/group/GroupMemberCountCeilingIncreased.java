/*
 * Group event of type GROUP_MEMBER_COUNT_CEILING_INCREASED that carries one int count, fixed at
 * construction.
 */
package com.d.a.c.e.b.c.a.group;

import com.d.a.l.b.c.a.type.SystemMessageType;

public final class GroupMemberCountCeilingIncreased implements GroupEvent {

    /**
     * Stored without any check, so zero or negative values pass through exactly as given.
     */
    private final int count;

    public GroupMemberCountCeilingIncreased(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    @Override
    public SystemMessageType getType() {
        return SystemMessageType.GROUP_MEMBER_COUNT_CEILING_INCREASED;
    }

    @Override
    public boolean isNull() {
        return false;
    }

}

/*
 * Group event of type MEMBER_KICKED_OUT_OF_GROUP that holds full GroupMember objects rather than
 * the plain user ids used by the admin and mute events.
 */
package com.d.a.c.e.b.c.a.group;

import com.app.client.model.GroupMember;
import com.d.a.l.b.c.a.type.SystemMessageType;
import java.util.List;

public final class MemberKickedOutOfGroup implements GroupEvent {

    /**
     * The caller's list itself is kept and later returned, not a copy.
     */
    private final List<GroupMember> members;

    public MemberKickedOutOfGroup(List<GroupMember> members) {
        this.members = members;
    }

    @Override
    public SystemMessageType getType() {
        return SystemMessageType.MEMBER_KICKED_OUT_OF_GROUP;
    }

    @Override
    public boolean isNull() {
        return false;
    }

    public List<GroupMember> getMembers() {
        return members;
    }

}

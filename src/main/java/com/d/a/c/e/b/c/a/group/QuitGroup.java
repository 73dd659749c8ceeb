/*
 * Group event of type QUIT_GROUP that carries the leaving members as GroupMember objects, in the
 * same shape as MemberKickedOutOfGroup.
 */
package com.d.a.c.e.b.c.a.group;

import com.app.client.model.GroupMember;
import com.d.a.l.b.c.a.type.SystemMessageType;
import java.util.List;

public final class QuitGroup implements GroupEvent {

    /**
     * Stored and later returned as the same reference, not a copy.
     */
    private final List<GroupMember> members;

    public QuitGroup(List<GroupMember> members) {
        this.members = members;
    }

    @Override
    public SystemMessageType getType() {
        return SystemMessageType.QUIT_GROUP;
    }

    @Override
    public boolean isNull() {
        return false;
    }

    public List<GroupMember> getMembers() {
        return members;
    }

}

package com.lanvevo.facade.protocol.packet.socket.inbound.data.sync;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.facade.protocol.packet.model.entity.member.GroupMember;

/** Members the server sent, in a member list push or in a sync. */
public class MemberListEvent {
    private final ImmutableList<GroupMember> members;

    public MemberListEvent(ImmutableList<GroupMember> members) {
        this.members = members;
    }

    public Optional<ImmutableList<GroupMember>> getMembers() {
        return Optional.fromNullable(members);
    }
}

package com.lanvevo.app.protocol.api.chat.sync.model.member;

import com.core.model.protocol.data.room.update.change.record.MemberRecord;
import com.google.common.collect.ImmutableList;

/** A change of a group's member list, with the records of the members it names. */
public final class MemberListEvent {

    private final long groupId;
    private final ImmutableList<MemberRecord> members;

    public MemberListEvent(long groupId, ImmutableList<MemberRecord> members) {
        this.groupId = groupId;
        this.members = members == null ? ImmutableList.<MemberRecord>of() : members;
    }

    public long getGroupId() {
        return groupId;
    }

    public ImmutableList<MemberRecord> getMembers() {
        return members;
    }
}

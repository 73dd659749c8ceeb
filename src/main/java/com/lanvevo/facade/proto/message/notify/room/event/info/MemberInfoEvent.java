package com.lanvevo.facade.proto.message.notify.room.event.info;

import com.domain.app.model.data.user.MemberInfo;

import java.util.List;

/**
 * The members of a group with their account kinds, avatars and last-online times, as the member
 * list hands them to the group screens.
 */
public class MemberInfoEvent {
    private final List<MemberInfo> members;

    public MemberInfoEvent(List<MemberInfo> members) {
        this.members = members;
    }

    public List<MemberInfo> getMembers() {
        return members;
    }
}

package com.lanvevo.app.transport.core.message.model.incoming.chat;

import java.util.List;

/**
 * GroupMemberListEvent.
 */
public class GroupMemberListEvent extends MemberListEvent {
    private long msrid;
    private List<GroupChatTarget> users = new java.util.ArrayList<>();

    public GroupMemberListEvent(long msrid, List<GroupChatTarget> users) {
        this.msrid = msrid;
        this.users = users;
    }
}

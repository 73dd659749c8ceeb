package com.lanvevo.app.protocol.api.user.data.group.role.entry;

import com.chat.client.model.user.Contact;
import com.lanvevo.app.net.api.data.model.group.role.member.GroupRoleMember;
import com.lanvevo.f.n.j.GroupRole;

/** A general user as a member of a group, with the profile the member list carries. */
public class GroupRoleDetail implements GroupRoleMember {

    private final long userId;
    private final String name;
    private final long joinTime;
    private final GroupRole role;
    private final String avatar;

    public GroupRoleDetail(long userId, String name, long joinTime, GroupRole role, String avatar) {
        this.userId = userId;
        this.name = name;
        this.joinTime = joinTime;
        this.role = role;
        this.avatar = avatar;
    }

    @Override
    public long getUserId() {
        return userId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getJoinTime() {
        return joinTime;
    }

    @Override
    public GroupRole getRole() {
        return role;
    }

    @Override
    public Contact.ContactType getContactType() {
        return Contact.ContactType.GENERAL;
    }

    public String getAvatar() {
        return avatar;
    }
}

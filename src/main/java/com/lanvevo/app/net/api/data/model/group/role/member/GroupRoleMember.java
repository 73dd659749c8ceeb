package com.lanvevo.app.net.api.data.model.group.role.member;

import com.chat.client.model.user.Contact;
import com.lanvevo.f.n.j.GroupRole;

/**
 * One entry of a group's member list as the server sends it: the user, its name, when it joined
 * and its role in the group. The typed member records of the list implement it.
 */
public interface GroupRoleMember {

    long getUserId();

    String getName();

    long getJoinTime();

    GroupRole getRole();

    Contact.ContactType getContactType();

    /** A manager administers the group. */
    default boolean isAdmin() {
        return getRole() == GroupRole.MANAGER;
    }
}

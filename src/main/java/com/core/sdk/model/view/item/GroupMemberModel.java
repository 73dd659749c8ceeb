package com.core.sdk.model.view.item;

import com.chat.client.model.user.Contact;

/**
 * One row of a group's member list: the member, the name shown (alias first), the avatar, the
 * kind of account, the index the list sorts by and the member's role.
 */
public class GroupMemberModel {

    private final long id;
    private final String name;
    private final String avatar;
    private final Contact.ContactType contactType;
    private final String nameIndex;
    private final MemberRole role;

    public GroupMemberModel(long id, String name, String avatar, Contact.ContactType contactType, String nameIndex, MemberRole role) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.contactType = contactType;
        this.nameIndex = nameIndex;
        this.role = role;
    }
}

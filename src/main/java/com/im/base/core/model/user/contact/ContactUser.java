package com.im.base.core.model.user.contact;

import com.app.client.model.GroupMember;
import com.google.common.base.Optional;

/**
 * A user as a chat shows them: id, name, the nickname they go by in a group (alias) and avatar.
 * In a group it is one of the group's members.
 */
public class ContactUser extends GroupMember {
    private final long userId;
    private final String name;
    private final String groupNickname;
    private final String avatarUrl;

    public ContactUser(long userId, String name, String groupNickname, String avatarUrl) {
        super(userId, name, groupNickname == null || groupNickname.isEmpty()
                ? Optional.<String>absent() : Optional.of(groupNickname), -1L, false);
        this.userId = userId;
        this.name = name == null ? "" : name;
        this.groupNickname = groupNickname == null ? "" : groupNickname;
        this.avatarUrl = avatarUrl == null ? "" : avatarUrl;
    }

    public long id() {
        return userId;
    }

    public String getAvatar() {
        return avatarUrl;
    }

    /** The group nickname when the user has one, else the name. */
    public String getDisplayName() {
        return groupNickname.isEmpty() ? name : groupNickname;
    }

    public String getGroupNickname() {
        return groupNickname;
    }

    public String getName() {
        return name;
    }
}

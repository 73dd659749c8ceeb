package com.im.base.core.model.user.contact;

/**
 * A user as a chat shows them: id, name, the nickname they go by in a group (alias) and avatar.
 */
public class ContactUser {
    private final long userId;
    private final String name;
    private final String groupNickname;
    private final String avatarUrl;

    public ContactUser(long userId, String name, String groupNickname, String avatarUrl) {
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

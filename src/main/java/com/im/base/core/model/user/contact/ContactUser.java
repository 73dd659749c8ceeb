package com.im.base.core.model.user.contact;

/**
 * ContactUser.
 */
public class ContactUser {
    private long userId;
    private String name;
    private String avatarUrl;

    public ContactUser(long userId, String name, String a2, String avatarUrl) {
        this.userId = userId;
        this.name = name;
        this.avatarUrl = avatarUrl;
    }

    public String getAvatar() {
        return "";
    }

    public String getDisplayName() {
        return "";
    }

    public String getGroupNickname() {
        return "";
    }

    public String getName() {
        return name;
    }
}

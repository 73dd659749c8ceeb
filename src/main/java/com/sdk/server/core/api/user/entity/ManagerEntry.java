package com.sdk.server.core.api.user.entity;

/**
 * A group admin as the admin list shows it: the user, the name and the avatar.
 */
public class ManagerEntry {

    private final long userId;
    private final String name;
    private final String avatar;

    public ManagerEntry(long userId, String name, String avatar) {
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}

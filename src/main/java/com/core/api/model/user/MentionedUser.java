package com.core.api.model.user;

/**
 * A user named in a message with "@" (or quoted by a reply).
 */
public class MentionedUser {

    private final long userId;
    private final String name;

    public MentionedUser(long userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name == null ? "" : name;
    }
}

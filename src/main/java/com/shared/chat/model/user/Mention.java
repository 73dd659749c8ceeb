package com.shared.chat.model.user;

/**
 * A user a message mentions: the id ("atuid", "ruid") and the name the sender's text gave
 * ("atunks", "runks").
 */
public class Mention {
    private final long userId;
    private final String name;

    public Mention(long userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}

package com.lanvevo.core.transport.protocol.message.model.inbound.user;

import com.google.common.collect.ImmutableList;

/**
 * The users a GULS push lists, and for how many seconds the list stays valid.
 */
public class UserList {
    private final ImmutableList<Long> users;
    private final long expireSeconds;

    public UserList(ImmutableList<Long> users, long expireSeconds) {
        this.users = users;
        this.expireSeconds = expireSeconds;
    }

    public long getExpireSeconds() {
        return expireSeconds;
    }

    public ImmutableList<Long> getUsers() {
        return users;
    }
}

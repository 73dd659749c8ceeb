package com.lanvevo.core.transport.protocol.message.model.inbound.user;

/**
 * UserList.
 */
public class UserList {
    public long getExpireSeconds() {
        return 0;
    }

    public Object getUsers() {
        return null;
    }
}

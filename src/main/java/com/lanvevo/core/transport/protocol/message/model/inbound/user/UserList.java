package com.lanvevo.core.transport.protocol.message.model.inbound.user;

/**
 * UserList.
 */
public class UserList {
    public Object getExpireSeconds() {
        return null;
    }

    public Object getUsers() {
        return null;
    }
}

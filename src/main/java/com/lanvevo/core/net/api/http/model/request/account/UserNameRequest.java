package com.lanvevo.core.net.api.http.model.request.account;

import com.lanvevo.client.core.protocol.session.request.entity.info.Room;

/**
 * The new username ("un").
 */
public class UserNameRequest implements Room {
    private final String userName;

    public UserNameRequest(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}

package com.lanvevo.core.net.api.http.model.request.account;

import com.kit.core.proto.message.chat.body.room.RoomInfo;

/**
 * An email address and the account password that confirms it ("eml", "pwd").
 */
public class PasswordEmailRequest extends RoomInfo {
    private final String email;
    private final String password;

    public PasswordEmailRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}

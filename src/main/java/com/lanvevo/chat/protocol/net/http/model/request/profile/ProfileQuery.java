package com.lanvevo.chat.protocol.net.http.model.request.profile;

/**
 * ProfileQuery.
 */
public class ProfileQuery {
    private long userId;
    private String nickname;

    public ProfileQuery(long userId, String nickname, String a2) {
        this.userId = userId;
        this.nickname = nickname;
    }
}

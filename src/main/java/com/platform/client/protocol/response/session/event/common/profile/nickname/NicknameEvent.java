package com.platform.client.protocol.response.session.event.common.profile.nickname;

/** A user changed the nickname. */
public final class NicknameEvent {

    private final long userId;
    private final String nickname;

    public NicknameEvent(long userId, String nickname) {
        this.userId = userId;
        this.nickname = nickname;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }
}

package com.platform.client.protocol.response.session.event.common.bot;

/** A bot's profile as a session event carries it: id, name and avatar. */
public final class BotEvent {

    private final long userId;
    private final String nickname;
    private final String avatar;

    public BotEvent(long userId, String nickname, String avatar) {
        this.userId = userId;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}

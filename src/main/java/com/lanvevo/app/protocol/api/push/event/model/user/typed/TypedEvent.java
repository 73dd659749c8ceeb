package com.lanvevo.app.protocol.api.push.event.model.user.typed;

import com.chat.client.model.user.Contact;

/** A user's profile pushed with the kind of account it is; the kind says the subclass. */
public abstract class TypedEvent {

    private final long userId;
    private final String nickname;
    private final String avatar;

    protected TypedEvent(long userId, String nickname, String avatar) {
        this.userId = userId;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public abstract Contact.ContactType getType();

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

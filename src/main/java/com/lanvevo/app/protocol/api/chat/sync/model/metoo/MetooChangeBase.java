package com.lanvevo.app.protocol.api.chat.sync.model.metoo;

import com.chat.client.model.user.Contact;
import com.platform.client.protocol.response.user.data.change.ServerMetooChange;

/** An added or changed peer with its kind and profile. */
public abstract class MetooChangeBase extends ServerMetooChange {

    private final String nickname;
    private final String avatar;

    protected MetooChangeBase(long userId, String nickname, String avatar) {
        super(userId, ChangeKind.ADDED_OR_CHANGED);
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public abstract Contact.ContactType getPeerType();

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}

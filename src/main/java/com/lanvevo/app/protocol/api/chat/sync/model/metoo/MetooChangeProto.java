package com.lanvevo.app.protocol.api.chat.sync.model.metoo;

import com.chat.client.model.user.Contact;

/** An added or changed bot. */
public final class MetooChangeProto extends MetooChangeBase {

    public MetooChangeProto(long userId, String nickname, String avatar) {
        super(userId, nickname, avatar);
    }

    @Override
    public Contact.ContactType getPeerType() {
        return Contact.ContactType.BOT;
    }
}

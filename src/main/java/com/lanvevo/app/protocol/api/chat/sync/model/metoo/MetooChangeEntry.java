package com.lanvevo.app.protocol.api.chat.sync.model.metoo;

import com.chat.client.model.user.Contact;

/** An added or changed general user, with the signature it shows. */
public final class MetooChangeEntry extends MetooChangeBase {

    private final String signature;

    public MetooChangeEntry(long userId, String nickname, String avatar, String signature) {
        super(userId, nickname, avatar);
        this.signature = signature;
    }

    @Override
    public Contact.ContactType getPeerType() {
        return Contact.ContactType.GENERAL;
    }

    public String getSignature() {
        return signature;
    }
}

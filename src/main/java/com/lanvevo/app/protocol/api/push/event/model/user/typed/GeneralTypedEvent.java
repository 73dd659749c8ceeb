package com.lanvevo.app.protocol.api.push.event.model.user.typed;

import com.chat.client.model.user.Contact;

/** The pushed profile of a general user. */
public final class GeneralTypedEvent extends TypedEvent {

    public GeneralTypedEvent(long userId, String nickname, String avatar) {
        super(userId, nickname, avatar);
    }

    @Override
    public Contact.ContactType getType() {
        return Contact.ContactType.GENERAL;
    }
}

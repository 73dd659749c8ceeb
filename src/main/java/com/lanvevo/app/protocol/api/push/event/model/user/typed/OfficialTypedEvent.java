package com.lanvevo.app.protocol.api.push.event.model.user.typed;

import com.chat.client.model.user.Contact;

/** The pushed profile of an official account. */
public final class OfficialTypedEvent extends TypedEvent {

    public OfficialTypedEvent(long userId, String nickname, String avatar) {
        super(userId, nickname, avatar);
    }

    @Override
    public Contact.ContactType getType() {
        return Contact.ContactType.OFFICIAL;
    }
}

package com.lanvevo.app.protocol.api.push.event.model.user.typed;

import com.chat.client.model.user.Contact;

/** The pushed profile of a bot account. */
public final class BotTypedEvent extends TypedEvent {

    public BotTypedEvent(long userId, String nickname, String avatar) {
        super(userId, nickname, avatar);
    }

    @Override
    public Contact.ContactType getType() {
        return Contact.ContactType.BOT;
    }
}

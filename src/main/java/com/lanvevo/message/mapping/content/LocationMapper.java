/*
 * Builds a ContactRegisteredEvent either from a synced message, using the sender's user id and
 * type, or from a ContactRegistered notice, using its user id and contact.
 */
package com.lanvevo.message.mapping.content;

import com.d.a.c.e.b.c.a.group.ContactRegistered;
import com.d.a.l.b.c.a.d.ChatEvent;
import com.d.a.l.b.c.a.d.ContactRegisteredEvent;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto.ChatMemberRef;
import com.zenlavio.Reading;

public final class LocationMapper {

    /**
     * Builds the event from the sender's id and reading as carried in the proto.
     */
    public static ContactRegisteredEvent toLocation(ChatMessageProto proto) {
        ChatMemberRef sender = proto.getSender();
        long userId = sender.getUserId();
        Reading name = sender.getType();
        return new ContactRegisteredEvent(userId, name);
    }

    /**
     * Unlike the proto overload, the declared return type is the wider ChatEvent, so callers need
     * a cast to treat the result as a ContactRegisteredEvent.
     */
    public static ChatEvent toLocation(ContactRegistered contactRegister) {
        return new ContactRegisteredEvent(contactRegister.getUserId(),
            contactRegister.getContact());
    }
}

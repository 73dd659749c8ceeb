package com.lanvevo.app.protocol.api.push.event.model.group;

import com.chat.client.model.user.Contact;
import com.platform.client.protocol.response.group.update.model.GroupUpdateEvent;

/** The group updates of general users and official accounts. */
public final class ContactUpdateEvent {

    private ContactUpdateEvent() {
    }

    public static final class GeneralUpdate extends GroupUpdateEvent.MarkedUpdate {
        public GeneralUpdate(long id, String nickname, String avatar, boolean marked) {
            super(id, Contact.ContactType.GENERAL, nickname, avatar, marked);
        }
    }

    public static final class OfficialUpdate extends GroupUpdateEvent.MarkedUpdate {
        public OfficialUpdate(long id, String nickname, String avatar, boolean marked) {
            super(id, Contact.ContactType.OFFICIAL, nickname, avatar, marked);
        }
    }
}

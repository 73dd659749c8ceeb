package com.platform.client.model.contact;

import com.lanvevo.app.core.contact.model.GeneralContact;

/** A general user first learnt of from an event, before the full profile arrives. */
public final class NewContact extends GeneralContact {

    public NewContact(long id) {
        super(id);
    }

    public NewContact(long id, String remark, String nickname) {
        super(id);
        setRemark(remark);
        setNickname(nickname);
    }

    @Override
    public ContactType getType() {
        return ContactType.GENERAL;
    }
}

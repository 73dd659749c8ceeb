package com.core.model.im.contact;

import com.chat.client.model.user.Contact;

/**
 * A contact as the chat screens name it; its kinds are Contact.ContactType.
 */
public abstract class ContactInfo extends Contact {

    protected ContactInfo(long id) {
        super(id);
    }
}

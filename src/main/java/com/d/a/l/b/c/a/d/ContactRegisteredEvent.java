/*
 * System-message content tagged CONTACT_REGISTERED that carries a contact id and a Reading object
 * for the registered contact.
 */
package com.d.a.l.b.c.a.d;

import com.d.a.l.b.c.a.type.SystemMessageType;
import com.zenlavio.Reading;

public final class ContactRegisteredEvent extends BaseEvent {
    private final long contactId;
    private final Reading contact;

    /**
     * Both values are stored as passed, and getContact returns this same Reading reference.
     */
    public ContactRegisteredEvent(long contactId, Reading contact) {
        this.contactId = contactId;
        this.contact = contact;
    }

    @Override
    public SystemMessageType getEventType() {
        return SystemMessageType.CONTACT_REGISTERED;
    }

    public Reading getContact() {
        return this.contact;
    }
}

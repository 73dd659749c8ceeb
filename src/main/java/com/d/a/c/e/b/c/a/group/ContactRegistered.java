/*
 * Group event of type CONTACT_REGISTERED that pairs a user id with a Reading object, both fixed at
 * construction and returned unchanged by the getters.
 */
package com.d.a.c.e.b.c.a.group;

import com.zenlavio.Reading;
import com.d.a.l.b.c.a.type.SystemMessageType;

public final class ContactRegistered implements GroupEvent {

    private final long userId;

    /**
     * Held as given, because the constructor does not check it for null.
     */
    private final Reading contact;

    public ContactRegistered(long userId, Reading contact) {
        this.userId = userId;
        this.contact = contact;
    }

    @Override
    public SystemMessageType getType() {
        return SystemMessageType.CONTACT_REGISTERED;
    }

    @Override
    public boolean isNull() {
        return false;
    }

    public Reading getContact() {
        return contact;
    }

    public long getUserId() {
        return userId;
    }

}

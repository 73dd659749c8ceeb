package com.core.sdk.remote.proto.group.member.roster.item.entry.record;

import com.chat.client.model.user.Contact;

/**
 * One member record of a group's roster as the server sends it: the user, its name and the kind
 * of account.
 */
public abstract class ContactRecord {

    private final long userId;
    private final String name;
    private final Contact.ContactType contactType;

    public ContactRecord(long userId, String name, Contact.ContactType contactType) {
        this.userId = userId;
        this.name = name;
        this.contactType = contactType;
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Contact.ContactType getContactType() {
        return contactType;
    }

    public Contact.ContactType getType() {
        return contactType;
    }
}

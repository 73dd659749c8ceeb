package com.core.sdk.model.contact;

import com.chat.client.model.user.Contact;
import com.core.common.util.lang.text.TextUtil;

/** A read-only view of one cached user, as the member lists show it. */
public final class UserRecord {

    private final Contact contact;

    public UserRecord(Contact contact) {
        this.contact = contact;
    }

    public long getId() {
        return contact.getId();
    }

    public String getName() {
        return contact.getName();
    }

    /** A hidden user shows the name it chose, never an alias given to it. */
    public boolean isAnonymous() {
        return contact.isHidden();
    }

    public String getAvatar() {
        return contact.getPortrait();
    }

    public String getAvatarUrl() {
        return contact.getAvatarUrl();
    }

    public Contact.ContactType getContactType() {
        return contact.getContactType();
    }

    public String getNameIndex() {
        return TextUtil.toNameIndex(contact.getName());
    }
}

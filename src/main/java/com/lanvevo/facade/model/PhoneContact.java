package com.lanvevo.facade.model;

import com.chat.client.model.user.Contact;

/**
 * A contact of the phone's address book: its id, name, one number and that number's label. It is
 * no account of the app, so its kind is UNKNOWN.
 */
public class PhoneContact extends Contact {

    private final String name;
    private final String phoneNumber;
    private final String phoneLabel;

    public PhoneContact(int id, String name, String phoneNumber, String phoneLabel) {
        super(id);
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.phoneLabel = phoneLabel;
    }

    @Override
    public ContactType getType() {
        return ContactType.UNKNOWN;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPhoneLabel() {
        return phoneLabel;
    }
}

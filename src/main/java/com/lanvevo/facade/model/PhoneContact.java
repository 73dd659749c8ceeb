package com.lanvevo.facade.model;

/** A contact of the phone's address book: its id, name, one number and that number's label. */
public class PhoneContact {

    private final int id;
    private final String name;
    private final String phoneNumber;
    private final String phoneLabel;

    public PhoneContact(int id, String name, String phoneNumber, String phoneLabel) {
        this.id = id;
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.phoneLabel = phoneLabel;
    }

    public int getId() {
        return id;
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

package com.lanvevo.facade.model.settings.contact;

import com.google.common.base.Optional;

/**
 * ContactItem.
 */
public class ContactItem {
    private int contactId;
    private String name;
    private String namePinyin;
    private String nameAcronym;
    private String mobileNumber;
    private String type;

    public ContactItem(int contactId, String name, String namePinyin, String nameAcronym, String mobileNumber, String type) {
        this.contactId = contactId;
        this.name = name;
        this.namePinyin = namePinyin;
        this.nameAcronym = nameAcronym;
        this.mobileNumber = mobileNumber;
        this.type = type;
    }

    public Object getContact() {
        return null;
    }

    public int getMatchType() {
        return 0;
    }

    /** The contact's name; absent when it has none. */
    public Optional<String> getNickname() {
        return Optional.fromNullable(name);
    }

    public Object getSource() {
        return null;
    }
}

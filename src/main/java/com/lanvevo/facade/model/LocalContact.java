package com.lanvevo.facade.model;

import com.chat.client.data.remote.sync.conversation.ServerMetooUserData;
import com.chat.client.data.remote.sync.conversation.UserNames;
import com.lanvevo.core.protocol.api.server.response.data.user.ContactMapData;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.model.contact.ContactStatus;
import com.lanvevo.foundation.phonebook.status.RelationStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * An address book entry matched against the server: its name and number, and, when the number
 * belongs to a user of the app, that user and whether the user is already a contact.
 */
public class LocalContact {

    private final String name;
    private final String phoneNumber;
    private final String sortName;
    private final long userId;
    private final String nickname;
    private final ContactStatus contactStatus;

    public LocalContact(String name, String phoneNumber, String sortName, long userId, String nickname,
                        ContactStatus contactStatus) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.sortName = sortName;
        this.userId = userId;
        this.nickname = nickname;
        this.contactStatus = contactStatus;
    }

    /**
     * One entry per address book row, in the same order. The server keys the users it found by
     * their number ("m") and the pinyin of the names by the name ("n").
     */
    public static List<LocalContact> fromResponse(List<?> phoneContacts, ContactMapData response) {
        List<LocalContact> contacts = new ArrayList<>();
        for (Object item : phoneContacts) {
            if (!(item instanceof PhoneContact)) {
                continue;
            }
            PhoneContact phone = (PhoneContact) item;
            UserNames names = response.getNames() == null ? null : response.getNames().get(phone.getName());
            String sortName = names == null ? phone.getName() : names.getDisplayName();
            ServerMetooUserData user = response.getUsers() == null ? null : response.getUsers().get(phone.getPhoneNumber());
            if (user == null) {
                contacts.add(new LocalContact(phone.getName(), phone.getPhoneNumber(), sortName, 0, "",
                        ContactStatus.NOT_METOO_USER));
            } else {
                long userId = user.getId();
                ContactStatus status = ContactManager.getInstance().isContact(userId)
                        ? ContactStatus.CONTACT : ContactStatus.METOO_USER;
                contacts.add(new LocalContact(phone.getName(), phone.getPhoneNumber(), sortName, userId,
                        user.getNickname().getValue(), status));
            }
        }
        return contacts;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getMobile() {
        return phoneNumber;
    }

    public String getSortName() {
        return sortName;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public ContactStatus getContactStatus() {
        return contactStatus;
    }

    /** Whether the entry is a friend, a user of the app who is not one, or no user at all. */
    public RelationStatus getRelationStatus() {
        switch (contactStatus) {
            case CONTACT:
                return RelationStatus.FRIEND;
            case METOO_USER:
                return RelationStatus.NOT_FRIEND;
            default:
                return RelationStatus.NOT_METOO_USER;
        }
    }
}

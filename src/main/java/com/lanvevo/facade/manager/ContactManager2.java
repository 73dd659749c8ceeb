package com.lanvevo.facade.manager;

import com.lanvevo.facade.api.ContactManager;

/**
 * The roster side of the contact facade: whether a user is among this user's contacts, answered
 * from the contact cache.
 */
public final class ContactManager2 {

    private static final ContactManager2 INSTANCE = new ContactManager2();

    private ContactManager2() {
    }

    public static ContactManager2 getInstance() {
        return INSTANCE;
    }

    public boolean isContact(long userId) {
        return ContactManager.getInstance().isContact(userId);
    }

    public boolean isFriend(long userId) {
        return ContactManager.getInstance().isFriend(userId);
    }
}

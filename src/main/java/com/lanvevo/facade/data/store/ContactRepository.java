package com.lanvevo.facade.data.store;

import com.core.sdk.storage.contact.ContactStore;

/** The contact store the conversation loader reads, kept in memory like the contact database's. */
public final class ContactRepository extends ContactStore {

    private static final ContactRepository INSTANCE = new ContactRepository();

    private ContactRepository() {
        super(null, "contacts");
    }

    public static ContactRepository getInstance() {
        return INSTANCE;
    }
}

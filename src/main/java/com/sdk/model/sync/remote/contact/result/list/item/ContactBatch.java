package com.sdk.model.sync.remote.contact.result.list.item;

/**
 * ContactBatch.
 */
public class ContactBatch {
    public Object getContacts() {
        return null;
    }

    public boolean hasContacts() {
        return false;
    }
}

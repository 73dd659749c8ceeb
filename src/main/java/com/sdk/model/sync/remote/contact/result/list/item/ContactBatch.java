package com.sdk.model.sync.remote.contact.result.list.item;

import com.platform.client.protocol.response.user.data.friend.list.entry.typed.ServerItem;

import java.util.Collections;
import java.util.List;

/**
 * The friends an FDBT push adds or changes, each as the server lists it.
 */
public class ContactBatch {
    private final List<ServerItem> contacts;

    public ContactBatch(List<ServerItem> contacts) {
        this.contacts = contacts == null ? Collections.<ServerItem>emptyList() : contacts;
    }

    public List<ServerItem> getContacts() {
        return contacts;
    }

    public boolean hasContacts() {
        return !contacts.isEmpty();
    }
}

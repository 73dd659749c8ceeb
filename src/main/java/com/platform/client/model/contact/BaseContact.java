package com.platform.client.model.contact;

import com.chat.client.model.user.Contact;
import com.sdk.model.logic.contact.FriendContact;

/**
 * A contact of a known kind (general user, official account or bot) that the contact syncer keeps
 * in step with the server. It is NEW until the syncer first looks at it, PENDING once it is marked
 * to be fetched again, and SYNCED once the server's data has been merged into it.
 */
public abstract class BaseContact extends Contact implements FriendContact {

    public enum SyncState {
        NEW,
        PENDING,
        SYNCED
    }

    private SyncState syncState = SyncState.NEW;

    protected BaseContact(long id) {
        super(id);
    }

    public SyncState getSyncState() {
        return syncState;
    }

    public boolean isSynced() {
        return syncState == SyncState.SYNCED;
    }

    /** Whether the contact is already marked to be fetched again. */
    public boolean isUnsynced() {
        return syncState == SyncState.PENDING;
    }

    /** Marks the contact to be fetched again and returns it, ready to save. */
    public BaseContact asPending() {
        syncState = SyncState.PENDING;
        return this;
    }

    /** Marks the contact as in step with the server and returns it, ready to save. */
    public BaseContact syncedContact() {
        syncState = SyncState.SYNCED;
        return this;
    }
}

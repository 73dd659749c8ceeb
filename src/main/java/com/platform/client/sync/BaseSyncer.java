package com.platform.client.sync;

import com.chat.client.model.user.Contact;
import com.lanvevo.core.chat.AccountManager;
import com.platform.client.model.contact.ContactChange;

/**
 * Base of the syncers that merge server data into the entities stored for the logged-in account.
 */
public abstract class BaseSyncer {

    /** Saves the contact under the current owner. */
    protected abstract void saveItem(Contact contact);

    /** Saves the synced copy of a stored contact that is not yet synced. */
    public abstract void refreshContactIfPresent(long id);

    /** Applies one change of the owner's relation to a user. */
    public abstract void applyContactChange(ContactChange change);

    /** The id of the logged-in account, whose entities are written. */
    protected long getOwnerId() {
        return AccountManager.getInstance().getUserId();
    }
}

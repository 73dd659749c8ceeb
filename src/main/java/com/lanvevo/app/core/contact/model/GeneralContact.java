package com.lanvevo.app.core.contact.model;

import com.lanvevo.app.model.contact.impl.OrderDetail;

/** A general user in the contact list: names, avatar and online status, kept in step by the syncer. */
public class GeneralContact extends OrderDetail {

    private boolean friend;

    public GeneralContact(long id) {
        super(id);
    }

    @Override
    public ContactType getType() {
        return ContactType.GENERAL;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    /** Marks the contact to be fetched from the server again. */
    public void refreshState() {
        asPending();
    }
}

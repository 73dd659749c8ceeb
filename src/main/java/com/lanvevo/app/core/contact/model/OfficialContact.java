package com.lanvevo.app.core.contact.model;

import com.platform.client.model.contact.StatusContact;

/** An official account in the contact list, and whether this user follows it as a friend. */
public class OfficialContact extends StatusContact {

    private boolean friend;

    public OfficialContact(long id) {
        super(id);
    }

    @Override
    public ContactType getType() {
        return ContactType.OFFICIAL;
    }

    public String getAvatar() {
        return getPortrait();
    }

    /** The name shown for the account, the remark a message carries for it. */
    public void setDisplayName(String displayName) {
        setRemark(displayName);
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }
}

package com.core.im.model.user;

import com.chat.client.model.user.Contact;
import com.platform.client.model.contact.StatusContact;

/**
 * A user as the chat screens show them; its kinds are Contact.ContactType.
 */
public abstract class UserInfo extends StatusContact {

    private boolean deactivated;
    private boolean pendingFlag;

    protected UserInfo(long id) {
        super(id);
    }

    public String getRemarkName() {
        return getRemark();
    }

    /** Whether this is the signed-in user. */
    public boolean isSelf() {
        return getUserId() == com.lanvevo.facade.account.AccountManager2.getInstance().getUserId();
    }

    /** The user's details are loaded, not just the id. */
    public boolean isInfoComplete() {
        return !isPlaceholder();
    }

    /** Whether a friend request with this user waits for an answer; nothing sets it yet. */
    public boolean getPendingFlag() {
        return pendingFlag;
    }

    /** The user closed their account. */
    public boolean isDeactivated() {
        return deactivated;
    }

}

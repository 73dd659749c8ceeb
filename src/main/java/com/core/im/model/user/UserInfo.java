package com.core.im.model.user;

import com.chat.client.model.user.Contact;

/**
 * A user as the chat screens show them; its kinds are Contact.ContactType.
 */
public abstract class UserInfo extends Contact {

    private boolean deactivated;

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

    /** The user closed their account. */
    public boolean isDeactivated() {
        return deactivated;
    }

}

package com.lanvevo.facade.api;

import com.app.messenger.core.sdk.service.message.NoopMessageListener;

/** Fetches contacts again after the server told that members changed: all of them, or one user. */
public class ContactManger {

    private static final ContactManger INSTANCE = new ContactManger();

    public static ContactManger getInstance() {
        return INSTANCE;
    }

    /** Syncs the contact list with the server. */
    public void fetchContacts() {
        MessageSender.getInstance().sync(false);
    }

    /** Loads one user's profile from the server. */
    public void fetchContact(long userId) {
        ContactManager.getInstance().syncUser(NoopMessageListener.getInstance(), userId);
    }
}

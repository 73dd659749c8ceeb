package com.core.sdk.service;

import com.chat.client.model.user.Contact;

/** Where a loader looks users up by id. */
public interface UserProvider {

    Contact getContact(long userId);
}

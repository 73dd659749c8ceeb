package com.core.sdk.support;

import com.core.sdk.service.UserProvider;
import com.core.sdk.storage.contact.ContactStore;

/**
 * Base of the loaders that read contacts of three kinds (bots B, official accounts O, details D):
 * a subclass binds where they are stored and the provider that looks users up by id.
 */
public abstract class ContactLoader<B, O, D> {

    protected abstract UserProvider getUserProvider();

    protected abstract ContactStore getContactStore();
}

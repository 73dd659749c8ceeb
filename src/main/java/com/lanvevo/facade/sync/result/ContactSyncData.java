package com.lanvevo.facade.sync.result;

import com.google.common.base.Optional;

/**
 * ContactSyncData.
 */
public class ContactSyncData {
    public Optional<Object> getContacts() {
        return Optional.absent();
    }
}

package com.lanvevo.facade.sync.contact;

import com.google.common.base.Optional;

/** A contact a sync brought: whose, and whether a friend request with them is pending, when told. */
public class ContactEntry {

    private final long userId;
    private final Optional<Boolean> pendingFlag;

    public ContactEntry(long userId, Optional<Boolean> pendingFlag) {
        this.userId = userId;
        this.pendingFlag = pendingFlag == null ? Optional.<Boolean>absent() : pendingFlag;
    }

    public long getUserId() {
        return userId;
    }

    public Optional<Boolean> getPendingFlag() {
        return pendingFlag;
    }
}

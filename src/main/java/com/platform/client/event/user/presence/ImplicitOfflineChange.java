package com.platform.client.event.user.presence;

import com.platform.client.model.contact.PresenceKind;

/** A user went offline and hides the exact time: only a rough presence is known. */
public final class ImplicitOfflineChange extends PresenceChange {

    private final PresenceKind presence;

    public ImplicitOfflineChange(long userId, PresenceKind presence) {
        super(userId);
        this.presence = presence;
    }

    @Override
    public Status getStatus() {
        return Status.OFFLINE_WITH_IMPLICIT_LAST_ACTIVE_TIME;
    }

    public PresenceKind getPresence() {
        return presence;
    }
}

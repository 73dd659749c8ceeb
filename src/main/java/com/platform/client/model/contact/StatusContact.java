package com.platform.client.model.contact;

/**
 * A contact that shows an online status: general users and official accounts. Besides the online
 * flag and the last active time it holds the rough presence shown when the exact time is hidden.
 */
public abstract class StatusContact extends BaseContact {

    private PresenceKind presence = PresenceKind.UNKNOWN;

    protected StatusContact(long id) {
        super(id);
    }

    public PresenceKind getPresence() {
        return presence;
    }

    public void setPresence(PresenceKind presence) {
        this.presence = presence == null ? PresenceKind.UNKNOWN : presence;
    }
}

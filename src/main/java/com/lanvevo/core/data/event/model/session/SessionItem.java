package com.lanvevo.core.data.event.model.session;

/**
 * One session of the session list, keyed by its chat (owner).
 */
public class SessionItem {
    private final long ownerId;

    public SessionItem(long ownerId) {
        this.ownerId = ownerId;
    }

    public long ownerId() {
        return ownerId;
    }
}

package com.platform.client.event.user.presence;

import java.util.Collections;
import java.util.List;

/** The status changes of several users, as one push or reply carries them. */
public final class PresenceBatch {

    private final List<PresenceChange> changes;

    public PresenceBatch(List<PresenceChange> changes) {
        this.changes = changes == null ? Collections.<PresenceChange>emptyList() : changes;
    }

    public List<PresenceChange> getChanges() {
        return changes;
    }
}

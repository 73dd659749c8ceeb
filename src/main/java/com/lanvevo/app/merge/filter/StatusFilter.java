package com.lanvevo.app.merge.filter;

import com.platform.client.event.user.presence.ExplicitOfflineChange;
import com.platform.client.event.user.presence.ImplicitOfflineChange;
import com.platform.client.event.user.presence.OnlineChange;
import com.platform.client.event.user.presence.PresenceChange;
import com.platform.client.model.contact.PresenceKind;
import com.platform.client.protocol.response.group.update.model.RelationUpdate;

/** Reads a user's online status: online flag, last active time and rough presence. */
public final class StatusFilter {

    private StatusFilter() {
    }

    public static ContactChangeFilter of(RelationUpdate update) {
        return new ContactChangeFilter().online(update.isOnline()).lastActiveTime(update.getLastActiveTime())
                .presence(update.getPresence());
    }

    /** The exact time is hidden: only the rough presence is written. */
    public static ContactChangeFilter of(ImplicitOfflineChange change) {
        return new ContactChangeFilter().online(false).presence(change.getPresence());
    }

    public static ContactChangeFilter of(PresenceChange change) {
        switch (change.getStatus()) {
            case ONLINE:
                return new ContactChangeFilter().online(true)
                        .lastActiveTime(((OnlineChange) change).getLastActiveTime()).presence(PresenceKind.UNKNOWN);
            case OFFLINE_WITH_EXPLICIT_LAST_ACTIVE_TIME:
                return new ContactChangeFilter().online(false)
                        .lastActiveTime(((ExplicitOfflineChange) change).getLastActiveTime())
                        .presence(PresenceKind.UNKNOWN);
            default:
                return of((ImplicitOfflineChange) change);
        }
    }
}

package com.platform.client.protocol.response.group.update.model;

import com.platform.client.model.contact.PresenceKind;

/** A user's last-seen state as a status reply gives it: online, last active time and presence. */
public final class RelationUpdate {

    private final boolean online;
    private final long lastActiveTime;
    private final PresenceKind presence;

    public RelationUpdate(boolean online, long lastActiveTime, PresenceKind presence) {
        this.online = online;
        this.lastActiveTime = lastActiveTime;
        this.presence = presence;
    }

    public boolean isOnline() {
        return online;
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public PresenceKind getPresence() {
        return presence;
    }
}

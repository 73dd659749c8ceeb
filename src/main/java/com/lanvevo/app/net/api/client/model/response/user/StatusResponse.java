package com.lanvevo.app.net.api.client.model.response.user;

import com.d.a.m.a.b.b.a.UserLocation;
import com.lanvevo.app.net.api.client.model.query.user.TuidQuery;
import com.lanvevo.app.protocol.api.push.event.model.user.ContactRelationEvent;
import com.lanvevo.f.o.a.b.b.a.l.UserDetailListener;
import com.platform.client.model.contact.PresenceKind;
import com.platform.client.protocol.response.group.update.model.RelationUpdate;
import com.sdk.model.protocol.user.status.data.model.UserStatus;

/** The reply to a lookup of a user's online state ("yxuser/getstas"). */
public final class StatusResponse extends ContactRelationEvent implements UserDetailListener {

    private final TuidQuery query;
    private UserLocation location;

    public StatusResponse(TuidQuery query) {
        this.query = query;
    }

    public TuidQuery getQuery() {
        return query;
    }

    @Override
    public void setLocation(UserLocation location) {
        this.location = location;
        setUserStatus(new UserStatus(location.getUserId(), location.isOnline(), location.getLastActiveTime(),
                com.domain.app.model.types.UserStatus.UNKNOWN));
    }

    public UserLocation getLocation() {
        return location;
    }

    /** The user the reply names, else the one asked about. */
    @Override
    public Target getTarget() {
        return new Target(location != null ? location.getUserId() : Long.parseLong(query.getTuid()));
    }

    @Override
    public RelationUpdate getRelationUpdate() {
        return location == null ? new RelationUpdate(false, 0L, PresenceKind.UNKNOWN)
                : new RelationUpdate(location.isOnline(), location.getLastActiveTime(), PresenceKind.UNKNOWN);
    }
}

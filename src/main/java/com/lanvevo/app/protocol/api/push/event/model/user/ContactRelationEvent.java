package com.lanvevo.app.protocol.api.push.event.model.user;

import com.lanvevo.core.protocol.api.user.message.response.status.UserStatusMessage;
import com.platform.client.protocol.response.group.update.model.RelationUpdate;

/** A user's last-seen state, as a status reply or push gives it (the profile screen reads it as a UserStatusMessage). */
public abstract class ContactRelationEvent extends UserStatusMessage {

    /** The user the event is about. */
    public static final class Target {
        private final long id;

        public Target(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }
    }

    public abstract Target getTarget();

    public abstract RelationUpdate getRelationUpdate();
}

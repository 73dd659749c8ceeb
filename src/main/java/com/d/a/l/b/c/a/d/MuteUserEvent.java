/*
 * System-message content tagged MUTE_USER_IN_GROUP that lists the muted users' ids and names in
 * two separate lists.
 */
package com.d.a.l.b.c.a.d;

import com.d.a.l.b.c.a.type.SystemMessageType;
import java.util.List;

public final class MuteUserEvent extends BaseEvent {
    private final List<Long> userIds;
    private final List<String> userNames;

    /**
     * Stores both lists as passed; the getters hand back these same references, not copies.
     */
    public MuteUserEvent(List<Long> userIds, List<String> userNames) {
        this.userIds = userIds;
        this.userNames = userNames;
    }

    public List<Long> getUserIds(){
        return userIds;
    }

    public List<String> getUserNames() {
        return this.userNames;
    }

    @Override
    public SystemMessageType getEventType() {
        return SystemMessageType.MUTE_USER_IN_GROUP;
    }
}

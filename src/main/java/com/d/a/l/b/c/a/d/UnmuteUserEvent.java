/*
 * System-message content tagged UNMUTE_USER_IN_GROUP that holds the unmuted users' ids and names
 * in two separate lists.
 */
package com.d.a.l.b.c.a.d;

import com.d.a.l.b.c.a.type.SystemMessageType;
import java.util.List;

public class UnmuteUserEvent extends BaseEvent {
    private final List<Long> userIds;
    private final List<String> userNames;

    /**
     * Both lists are kept as given and not checked for matching sizes; the getters return these
     * same references.
     */
    public UnmuteUserEvent(List<Long> userIds, List<String> userNames) {
        this.userIds = userIds;
        this.userNames = userNames;
    }

    public List<Long> getUserIds() {
        return this.userIds;
    }

    public List<String> getUserNames() {
        return this.userNames;
    }

    @Override
    public SystemMessageType getEventType() {
        return SystemMessageType.UNMUTE_USER_IN_GROUP;
    }
}

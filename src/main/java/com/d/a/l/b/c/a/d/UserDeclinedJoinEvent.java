/*
 * System-message content tagged USER_DECLINED_JOIN_GROUP, built from a list of user ids and a list
 * of user names.
 */
package com.d.a.l.b.c.a.d;

import com.d.a.l.b.c.a.type.SystemMessageType;
import java.util.List;

public final class UserDeclinedJoinEvent extends BaseEvent {
    private final List<Long> userIds;
    private final List<String> userNames;

    /**
     * Keeps both lists as given; of the two, only the names are exposed, through getUserNames.
     */
    public UserDeclinedJoinEvent(List<Long> userIds, List<String> userNames) {
        this.userIds = userIds;
        this.userNames = userNames;
    }

    public List<String> getUserNames() {
        return this.userNames;
    }

    @Override
    public SystemMessageType getEventType() {
        return SystemMessageType.USER_DECLINED_JOIN_GROUP;
    }
}

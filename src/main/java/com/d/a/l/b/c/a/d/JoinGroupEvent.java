/*
 * System-message content tagged JOIN_GROUP that reports users who joined a group: a list of their
 * ids, a list of their names, and a ShareType value held as joinVerification.
 */
package com.d.a.l.b.c.a.d;

import com.d.a.l.b.c.a.type.ShareType;
import com.d.a.l.b.c.a.type.SystemMessageType;
import java.util.List;

public final class JoinGroupEvent extends BaseEvent {
    private final List<Long> userIds;
    private final List<String> userNames;
    private final ShareType joinVerification;

    /**
     * All three values are kept as passed; nothing checks that the id and name lists have equal
     * length.
     */
    public JoinGroupEvent(List<Long> userIds, List<String> userNames, ShareType joinVerification) {
        this.userIds = userIds;
        this.userNames = userNames;
        this.joinVerification = joinVerification;
    }

    public List<String> getUserNames() {
        return this.userNames;
    }

    /**
     * Returns the ShareType given at construction, unchanged.
     */
    public ShareType getJoinVerification() {
        return this.joinVerification;
    }

    @Override
    public SystemMessageType getEventType() {
        return SystemMessageType.JOIN_GROUP;
    }

    public List<Long> getUserIds() {
        return userIds;
    }
}

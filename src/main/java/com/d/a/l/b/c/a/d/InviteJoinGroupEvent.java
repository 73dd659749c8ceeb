/*
 * System-message content tagged INVITE_JOIN_GROUP that carries only the invited users' names,
 * without ids.
 */
package com.d.a.l.b.c.a.d;

import com.d.a.l.b.c.a.type.SystemMessageType;
import java.util.List;

public final class InviteJoinGroupEvent extends BaseEvent {
    private final List<String> userNames;

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getUserNames.
     */
    public InviteJoinGroupEvent(List<String> userNames) {
        this.userNames = userNames;
    }

    public List<String> getUserNames() {
        return this.userNames;
    }

    @Override
    public SystemMessageType getEventType() {
        return SystemMessageType.INVITE_JOIN_GROUP;
    }
}

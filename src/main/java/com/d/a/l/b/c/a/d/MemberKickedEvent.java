/*
 * System-message content tagged MEMBER_KICKED_OUT_OF_GROUP that holds the kicked members as a map
 * from user id to name.
 */
package com.d.a.l.b.c.a.d;

import com.d.a.l.b.c.a.type.SystemMessageType;
import java.util.Map;

public final class MemberKickedEvent extends BaseEvent {
    private final Map<Long, String> kickedMembers;

    /**
     * The map is kept by reference; being a Map, it pairs each id with at most one name.
     */
    public MemberKickedEvent(Map<Long, String> kickedMembers) {
        this.kickedMembers = kickedMembers;
    }

    @Override
    public SystemMessageType getEventType() {
        return SystemMessageType.MEMBER_KICKED_OUT_OF_GROUP;
    }

    public Map<Long, String> getKickedMembers() {
        return this.kickedMembers;
    }
}

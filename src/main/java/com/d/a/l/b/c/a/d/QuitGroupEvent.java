/*
 * System-message content tagged QUIT_GROUP that carries only the names of users who left, not
 * their ids.
 */
package com.d.a.l.b.c.a.d;

import com.d.a.l.b.c.a.type.SystemMessageType;
import java.util.List;

public final class QuitGroupEvent extends BaseEvent {
    private final List<String> userNames;

    /**
     * The list is kept as given and returned by getUserNames unchanged.
     */
    public QuitGroupEvent(List<String> userNames) {
        this.userNames = userNames;
    }

    public List<String> getUserNames() {
        return this.userNames;
    }

    @Override
    public SystemMessageType getEventType() {
        return SystemMessageType.QUIT_GROUP;
    }
}

/*
 * Stateless system-message content tagged DIALOGIST_ACCOUNT_CLOSED, carrying no data beyond its
 * type.
 */
package com.d.a.l.b.c.a.d;

import com.d.a.l.b.c.a.type.SystemMessageType;

public final class DialogistAccountClosedEvent extends BaseEvent {

    @Override
    public SystemMessageType getEventType() {
        return SystemMessageType.DIALOGIST_ACCOUNT_CLOSED;
    }

}

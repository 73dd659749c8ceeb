/*
 * Stateless system-message content tagged SELF_DESTRUCT_MODE_DISABLED, exposed as one shared
 * instance.
 */
package com.d.a.l.b.c.a.d;

import com.d.a.l.b.c.a.type.SystemMessageType;

public final class SelfDestructDisabledEvent extends BaseEvent {
    private static final SelfDestructDisabledEvent INSTANCE = new SelfDestructDisabledEvent();

    /**
     * Private so that the INSTANCE returned by getInstance is the only object; it has no fields,
     * so sharing it carries no state between callers.
     */
    private SelfDestructDisabledEvent() {
    }

    public static SelfDestructDisabledEvent getInstance() {
        return INSTANCE;
    }

    @Override
    public SystemMessageType getEventType() {
        return SystemMessageType.SELF_DESTRUCT_MODE_DISABLED;
    }
}

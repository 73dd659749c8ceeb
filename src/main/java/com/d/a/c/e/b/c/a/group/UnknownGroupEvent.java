/*
 * Shared fallback group event of type UNKNOWN, and the only GroupEvent here whose isNull answers
 * true.
 */
package com.d.a.c.e.b.c.a.group;

import com.d.a.l.b.c.a.type.SystemMessageType;

public final class UnknownGroupEvent implements GroupEvent {

    private static final UnknownGroupEvent INSTANCE = new UnknownGroupEvent();

    /**
     * The private constructor leaves getInstance as the sole way to obtain this event.
     */
    private UnknownGroupEvent() {}

    public static UnknownGroupEvent getInstance() {
        return INSTANCE;
    }

    @Override
    public SystemMessageType getType() {
        return SystemMessageType.UNKNOWN;
    }

    @Override
    public boolean isNull() {
        return true;
    }

}

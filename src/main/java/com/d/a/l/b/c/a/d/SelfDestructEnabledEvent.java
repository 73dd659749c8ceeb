/*
 * System-message content tagged SELF_DESTRUCT_MODE_ENABLED that carries an int mode.
 */
package com.d.a.l.b.c.a.d;

import com.d.a.l.b.c.a.type.SystemMessageType;

public final class SelfDestructEnabledEvent extends BaseEvent {
    private final int mode;

    /**
     * The mode is stored without any range check and getMode returns it unchanged.
     */
    public SelfDestructEnabledEvent(int mode) {
        this.mode = mode;
    }

    @Override
    public SystemMessageType getEventType() {
        return SystemMessageType.SELF_DESTRUCT_MODE_ENABLED;
    }

    public int getMode() {
        return this.mode;
    }
}

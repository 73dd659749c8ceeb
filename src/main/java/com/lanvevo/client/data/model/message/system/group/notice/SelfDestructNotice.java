package com.lanvevo.client.data.model.message.system.group.notice;

import com.d.a.c.e.b.c.a.group.GroupEvent;
import com.d.a.l.b.c.a.type.SystemMessageType;

/**
 * Self-destruct mode was turned on in a group; messages disappear after the given duration
 * (seconds).
 */
public final class SelfDestructNotice implements GroupEvent {
    private final int duration;

    public SelfDestructNotice(int duration) {
        this.duration = duration;
    }

    @Override
    public SystemMessageType getType() {
        return SystemMessageType.SELF_DESTRUCT_MODE_ENABLED;
    }

    @Override
    public boolean isNull() {
        return false;
    }

    public int getDuration() {
        return duration;
    }

    /** The self-destruct time the mode runs with. */
    public int getMode() {
        return duration;
    }
}

package com.lanvevo.client.data.model.message.system.group.notice;

import com.d.a.c.e.b.c.a.group.GroupEvent;
import com.d.a.l.b.c.a.type.SystemMessageType;

/**
 * Notices that carry nothing but their type; selfDestructModeDisabled gives the one for
 * self-destruct mode being turned off.
 */
public final class NoticeFactory implements GroupEvent {
    private static final NoticeFactory SELF_DESTRUCT_MODE_DISABLED =
            new NoticeFactory(SystemMessageType.SELF_DESTRUCT_MODE_DISABLED);

    private final SystemMessageType type;

    private NoticeFactory(SystemMessageType type) {
        this.type = type;
    }

    public static NoticeFactory selfDestructModeDisabled() {
        return SELF_DESTRUCT_MODE_DISABLED;
    }

    @Override
    public SystemMessageType getType() {
        return type;
    }

    @Override
    public boolean isNull() {
        return false;
    }
}

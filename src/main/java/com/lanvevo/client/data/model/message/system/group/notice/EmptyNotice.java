package com.lanvevo.client.data.model.message.system.group.notice;

import com.d.a.c.e.b.c.a.group.GroupEvent;
import com.d.a.l.b.c.a.type.SystemMessageType;

/**
 * Someone took a screenshot of the chat; the notice carries nothing else.
 */
public final class EmptyNotice implements GroupEvent {

    @Override
    public SystemMessageType getType() {
        return SystemMessageType.SCREENSHOT_TAKEN;
    }

    @Override
    public boolean isNull() {
        return false;
    }
}

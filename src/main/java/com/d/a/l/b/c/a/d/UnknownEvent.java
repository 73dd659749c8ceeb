package com.d.a.l.b.c.a.d;

import com.app.chat.message.model.content.types.MessageContent.ContentType;
import com.d.a.l.b.c.a.type.SystemMessageType;

/**
 * Implements ChatEvent directly because BaseEvent makes isNull final and false; this is the
 * only type answering true.
 */
public final class UnknownEvent implements ChatEvent {
    private static final UnknownEvent INSTANCE = new UnknownEvent();

    private UnknownEvent() {
    }

    public static UnknownEvent getInstance() {
        return INSTANCE;
    }

    @Override
    public ContentType getType() {
        return ContentType.SYSTEM;
    }

    @Override
    public SystemMessageType getEventType() {
        return SystemMessageType.UNKNOWN;
    }

    @Override
    public boolean isNull() {
        return true;
    }
}

/*
 * Fixes the content type to SYSTEM and isNull to false for every subclass, so subclasses supply
 * only getEventType.
 */
package com.d.a.l.b.c.a.d;

import com.app.chat.message.model.content.types.MessageContent.ContentType;

abstract class BaseEvent implements ChatEvent {

    @Override
    public final ContentType getType() {
        return ContentType.SYSTEM;
    }

    @Override
    public final boolean isNull() {
        return false;
    }

}

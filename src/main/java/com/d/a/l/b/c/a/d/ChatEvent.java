/*
 * Message content that is a system event, exposing its SystemMessageType through getEventType.
 */
package com.d.a.l.b.c.a.d;

import com.app.chat.message.model.content.types.MessageContent;
import com.d.a.l.b.c.a.type.SystemMessageType;

public interface ChatEvent extends MessageContent {
    SystemMessageType getEventType();
}

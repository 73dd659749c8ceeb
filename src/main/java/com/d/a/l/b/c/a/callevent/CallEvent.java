/*
 * Root of the call-event content types. Every subclass shares the AUDIO_CHAT content type, which a
 * final getType fixes, and differs from the others only through getEventType.
 */
package com.d.a.l.b.c.a.callevent;

import com.app.chat.message.model.content.types.MessageContent;
import com.d.a.l.b.c.a.type.CallMessageType;

/**
 * 通话事件内容抽象类型
 */
public abstract class CallEvent implements MessageContent {

    @Override
    public final ContentType getType() {
        return ContentType.AUDIO_CHAT;
    }

    /**
     * 获取通话事件消息类型
     *
     * @return CallMessageType
     */
    public abstract CallMessageType getEventType();

}

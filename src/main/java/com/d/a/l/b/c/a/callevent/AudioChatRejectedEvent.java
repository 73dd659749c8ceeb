/*
 * Call event for a rejected audio chat that carries no data; its event type is always
 * AUDIO_CHAT_REJECTED.
 */
package com.d.a.l.b.c.a.callevent;

import com.d.a.l.b.c.a.type.CallMessageType;

/**
 * 拒绝语音聊天事件
 */
public final class AudioChatRejectedEvent extends AbstractCallEvent {

    @Override
    public CallMessageType getEventType() {
        return CallMessageType.AUDIO_CHAT_REJECTED;
    }

}

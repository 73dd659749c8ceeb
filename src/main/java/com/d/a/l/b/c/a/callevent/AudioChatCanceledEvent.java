/*
 * Call event for a canceled audio chat that carries no data; its event type is always
 * AUDIO_CHAT_CANCELED.
 */
package com.d.a.l.b.c.a.callevent;

import com.d.a.l.b.c.a.type.CallMessageType;

/**
 * 取消语音聊天事件
 */
public final class AudioChatCanceledEvent extends AbstractCallEvent {

    @Override
    public CallMessageType getEventType() {
        return CallMessageType.AUDIO_CHAT_CANCELED;
    }

}

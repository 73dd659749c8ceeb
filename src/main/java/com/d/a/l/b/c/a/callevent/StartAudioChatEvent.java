/*
 * Call event for starting an audio chat that carries no data; its event type is always
 * START_AUDIO_CHAT.
 */
package com.d.a.l.b.c.a.callevent;

import com.d.a.l.b.c.a.type.CallMessageType;

/**
 * 开始语音聊天事件
 */
public final class StartAudioChatEvent extends AbstractCallEvent {

    @Override
    public CallMessageType getEventType() {
        return CallMessageType.START_AUDIO_CHAT;
    }
}

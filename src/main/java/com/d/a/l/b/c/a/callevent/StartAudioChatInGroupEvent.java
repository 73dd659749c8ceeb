/*
 * Call event for starting an audio chat in a group that carries no data; its event type is always
 * START_AUDIO_CHAT_IN_GROUP.
 */
package com.d.a.l.b.c.a.callevent;

import com.d.a.l.b.c.a.type.CallMessageType;

/**
 * 在群聊中开始语音聊天事件
 */
public final class StartAudioChatInGroupEvent extends AbstractCallEvent {

    @Override
    public CallMessageType getEventType() {
        return CallMessageType.START_AUDIO_CHAT_IN_GROUP;
    }

}

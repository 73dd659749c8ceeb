/*
 * Group-chat form of the audio-chat end event. It holds one timestamp, fixed at construction, and
 * its event type is END_AUDIO_CHAT_IN_GROUP.
 */
package com.d.a.l.b.c.a.callevent;

import com.d.a.l.b.c.a.type.CallMessageType;

/**
 * 在群聊中结束语音聊天事件
 */
public final class EndAudioChatInGroupEvent extends AbstractCallEvent {
    /**
     * Stored as passed in, with no check on unit or range.
     */
    private final long timestamp;

    public EndAudioChatInGroupEvent(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public CallMessageType getEventType() {
        return CallMessageType.END_AUDIO_CHAT_IN_GROUP;
    }

    public long getTimestamp() {
        return timestamp;
    }

}

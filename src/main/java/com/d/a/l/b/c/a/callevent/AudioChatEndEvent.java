/*
 * Call event for an ended audio chat that holds one timestamp, fixed at construction, and reports
 * AUDIO_CHAT_END.
 */
package com.d.a.l.b.c.a.callevent;

import com.d.a.l.b.c.a.type.CallMessageType;

/**
 * 结束语音聊天事件
 */
public final class AudioChatEndEvent extends AbstractCallEvent {
    /**
     * Stored as passed in; no unit or range is checked.
     */
    private final long timestamp;

    public AudioChatEndEvent(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public CallMessageType getEventType() {
        return CallMessageType.AUDIO_CHAT_END;
    }

}

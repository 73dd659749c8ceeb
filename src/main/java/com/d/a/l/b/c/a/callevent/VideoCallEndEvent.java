/*
 * Call event for an ended video call that holds one timestamp, fixed at construction, and reports
 * VIDEO_CALL_END.
 */
package com.d.a.l.b.c.a.callevent;

import com.d.a.l.b.c.a.type.CallMessageType;

/**
 * 结束视频通话事件
 */
public final class VideoCallEndEvent extends AbstractCallEvent {
    /**
     * Stored as passed in; no unit or range is checked.
     */
    private final long timestamp;

    public VideoCallEndEvent(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public CallMessageType getEventType() {
        return CallMessageType.VIDEO_CALL_END;
    }
}

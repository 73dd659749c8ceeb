/*
 * Call event of type VIDEO_CALL_END that holds one call id, set once at construction and read back
 * through getCallId.
 */
package com.d.a.c.e.b.c.a.call;

import com.d.a.l.b.c.a.type.CallMessageType;

public final class VideoCallEnd extends BaseCallEvent {

    private final long callId;

    public VideoCallEnd(long callId) {
        this.callId = callId;
    }

    public long getCallId() {
        return callId;
    }

    public CallMessageType getType() {
        return CallMessageType.VIDEO_CALL_END;
    }

}

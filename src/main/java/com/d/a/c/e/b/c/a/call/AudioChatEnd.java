/*
 * Call event of type AUDIO_CHAT_END that holds one call id, set once at construction and read back
 * through getCallId.
 */
package com.d.a.c.e.b.c.a.call;

import com.d.a.l.b.c.a.type.CallMessageType;

public final class AudioChatEnd extends BaseCallEvent {

    private final long callId;

    public AudioChatEnd(long callId) {
        this.callId = callId;
    }

    public long getCallId() {
        return callId;
    }

    public CallMessageType getType() {
        return CallMessageType.AUDIO_CHAT_END;
    }

}

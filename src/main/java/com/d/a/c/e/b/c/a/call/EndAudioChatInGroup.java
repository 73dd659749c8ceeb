/*
 * Call event of type END_AUDIO_CHAT_IN_GROUP holding one call id fixed at construction; it differs
 * from AudioChatEnd only in the type it reports.
 */
package com.d.a.c.e.b.c.a.call;

import com.d.a.l.b.c.a.type.CallMessageType;

public final class EndAudioChatInGroup extends BaseCallEvent {

    private final long callId;

    public EndAudioChatInGroup(long callId) {
        this.callId = callId;
    }

    public long getCallId() {
        return callId;
    }

    public CallMessageType getType() {
        return CallMessageType.END_AUDIO_CHAT_IN_GROUP;
    }

}

/*
 * Call event whose type is fixed to AUDIO_CHAT_REJECTED; it carries no data.
 */
package com.d.a.c.e.b.c.a.call;

import com.d.a.l.b.c.a.type.CallMessageType;

public final class AudioChatRejected extends BaseCallEvent {

    public CallMessageType getType() {
        return CallMessageType.AUDIO_CHAT_REJECTED;
    }

}

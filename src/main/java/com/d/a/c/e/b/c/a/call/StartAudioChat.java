/*
 * Call event whose type is fixed to START_AUDIO_CHAT; it carries no data.
 */
package com.d.a.c.e.b.c.a.call;

import com.d.a.l.b.c.a.type.CallMessageType;

public final class StartAudioChat extends BaseCallEvent {

    public CallMessageType getType() {
        return CallMessageType.START_AUDIO_CHAT;
    }

}

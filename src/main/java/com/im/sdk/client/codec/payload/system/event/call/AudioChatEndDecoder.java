package com.im.sdk.client.codec.payload.system.event.call;

import com.d.a.l.b.c.a.callevent.AudioChatEndEvent;

/**
 * AudioChatEndDecoder.
 */
public class AudioChatEndDecoder {
    public static AudioChatEndEvent decode(Object a0) {
        return null;
    }
}

package com.im.sdk.client.codec.payload.system.event.call;

import com.chat.message.codec.audio.DurationNoResponseDecoder;
import com.d.a.l.b.c.a.callevent.AudioChatEndEvent;

/**
 * Reads the end of an audio chat from a message's content, as DurationNoResponseDecoder does.
 */
public class AudioChatEndDecoder {
    public static AudioChatEndEvent decode(String content) {
        return DurationNoResponseDecoder.decode(content);
    }
}

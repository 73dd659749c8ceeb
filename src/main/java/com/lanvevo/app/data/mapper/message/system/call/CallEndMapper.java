/*
 * Decodes the message content with the audio chat end decoder and wraps the decoded timestamp in
 * an AudioChatEnd; the call mapper uses it for both audio and video call ends.
 */
package com.lanvevo.app.data.mapper.message.system.call;

import com.im.sdk.client.codec.payload.system.event.call.AudioChatEndDecoder;
import com.d.a.c.e.b.c.a.call.AudioChatEnd;
import com.d.a.l.b.c.a.callevent.AudioChatEndEvent;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

public final class CallEndMapper {

    public static AudioChatEnd mapCallEnd(ChatMessageProto message) {
        AudioChatEndEvent event = AudioChatEndDecoder.decode(message.getContent());
        return new AudioChatEnd(event.getTimestamp());
    }
}

/*
 * Decodes the message's content JSON into an AudioChatEndEvent with DurationNoResponseDecoder;
 * CallStateMapper uses it for both audio and video call ends.
 */
package com.lanvevo.message.mapping.call;

import com.chat.message.codec.audio.DurationNoResponseDecoder;
import com.d.a.l.b.c.a.callevent.AudioChatEndEvent;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

public final class ContentMapper {

    public static AudioChatEndEvent convert(ChatMessageProto chat) {
        return DurationNoResponseDecoder.decode(chat.getContentJson());
    }
}

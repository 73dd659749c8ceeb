/*
 * Decodes the message's content JSON with GroupAudioChatEndDecoder.decodeOrDefault into the event
 * CallStateMapper returns when a group audio chat ends.
 */
package com.lanvevo.message.mapping.call;

import com.chat.message.codec.audio.GroupAudioChatEndDecoder;
import com.d.a.l.b.c.a.callevent.EndAudioChatInGroupEvent;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

public final class ExtraContentMapper {

    public static EndAudioChatInGroupEvent convert(ChatMessageProto chat) {

        return GroupAudioChatEndDecoder.decodeOrDefault(chat.getContentJson());
    }
}

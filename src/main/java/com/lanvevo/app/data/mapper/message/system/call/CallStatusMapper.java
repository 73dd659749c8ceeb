/*
 * Decodes the content of a group audio chat end message with decodeOrDefault and wraps the decoded
 * timestamp in an EndAudioChatInGroup, for the group end case of the call mapper.
 */
package com.lanvevo.app.data.mapper.message.system.call;

import com.chat.message.codec.audio.GroupAudioChatEndDecoder;
import com.d.a.c.e.b.c.a.call.EndAudioChatInGroup;
import com.d.a.l.b.c.a.callevent.EndAudioChatInGroupEvent;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

public final class CallStatusMapper {

    public static EndAudioChatInGroup mapCallStatus(ChatMessageProto message) {
        EndAudioChatInGroupEvent event = GroupAudioChatEndDecoder.decodeOrDefault(message.getContent());
        return new EndAudioChatInGroup(event.getTimestamp());
    }
}

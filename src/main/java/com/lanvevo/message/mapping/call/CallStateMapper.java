/*
 * Maps a call-related chat message to a CallEvent according to its call type. Most types produce a
 * new event that carries no data. The end-of-call types read the content JSON: AUDIO_CHAT_END and
 * VIDEO_CALL_END go through ContentMapper, and END_AUDIO_CHAT_IN_GROUP goes through
 * ExtraContentMapper. Unrecognised types return the shared UnknownCallEvent.instance.
 */
package com.lanvevo.message.mapping.call;

import com.d.a.l.b.c.a.callevent.AudioChatCanceledEvent;
import com.d.a.l.b.c.a.callevent.AudioChatEndEvent;
import com.d.a.l.b.c.a.callevent.AudioChatRejectedEvent;
import com.d.a.l.b.c.a.callevent.CallEvent;
import com.d.a.l.b.c.a.callevent.NoResponseEvent;
import com.d.a.l.b.c.a.callevent.StartAudioChatEvent;
import com.d.a.l.b.c.a.callevent.StartAudioChatInGroupEvent;
import com.d.a.l.b.c.a.callevent.StartVideoCallEvent;
import com.d.a.l.b.c.a.callevent.UnknownCallEvent;
import com.d.a.l.b.c.a.callevent.VideoCallCanceledEvent;
import com.d.a.l.b.c.a.callevent.VideoCallEndEvent;
import com.d.a.l.b.c.a.callevent.VideoCallRejectedEvent;
import com.d.a.l.b.c.a.type.CallMessageType;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

public final class CallStateMapper {

    public static CallEvent convert(ChatMessageProto chat) {
        CallEvent event;

        CallMessageType callType = CallMessageType.from(chat.getCallType());
        switch (callType) {
            case START_VIDEO_CALL:
                event = new StartVideoCallEvent();
                break;
            case VIDEO_CALL_CANCELED:
                event = new VideoCallCanceledEvent();
                break;
            case VIDEO_CALL_REJECTED:
                event = new VideoCallRejectedEvent();
                break;
            case VIDEO_CALL_END:
                // A video call end is decoded with the same audio-end decoder, and only its
                // timestamp is carried into the VideoCallEndEvent.
                AudioChatEndEvent nested = ContentMapper.convert(chat);
                event = new VideoCallEndEvent(nested.getTimestamp());
                break;
            case START_AUDIO_CHAT:
                event = new StartAudioChatEvent();
                break;
            case NO_RESPONSE:
                event = new NoResponseEvent();
                break;
            case AUDIO_CHAT_REJECTED:
                event = new AudioChatRejectedEvent();
                break;
            case AUDIO_CHAT_CANCELED:
                event = new AudioChatCanceledEvent();
                break;
            case AUDIO_CHAT_END:
                // The decoded AudioChatEndEvent is returned as it is.
                event = ContentMapper.convert(chat);
                break;
            case START_AUDIO_CHAT_IN_GROUP:
                event = new StartAudioChatInGroupEvent();
                break;
            case END_AUDIO_CHAT_IN_GROUP:
                event = ExtraContentMapper.convert(chat);
                break;
            default:
                // This is a single shared instance, so every unknown call type yields the same
                // object.
                event = UnknownCallEvent.instance;
                break;
        }
        return event;
    }
}

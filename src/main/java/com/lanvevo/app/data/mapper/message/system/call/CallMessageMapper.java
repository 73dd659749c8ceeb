/*
 * Maps a synced chat message to a call event by converting its raw message type and switching on
 * it. Most types produce an event that carries no data. Group audio end and audio end delegate to
 * mappers that decode the message content. Unlisted types give the shared NoCallEvent instance
 * instead of throwing.
 */
package com.lanvevo.app.data.mapper.message.system.call;

import com.core.base.common.lib.util.LogUtil;
import com.d.a.c.e.b.c.a.call.AudioChatCanceled;
import com.d.a.c.e.b.c.a.call.AudioChatRejected;
import com.d.a.c.e.b.c.a.call.CallEvent;
import com.d.a.c.e.b.c.a.call.NoCallEvent;
import com.d.a.c.e.b.c.a.call.NoResponse;
import com.d.a.c.e.b.c.a.call.StartAudioChat;
import com.d.a.c.e.b.c.a.call.StartAudioChatInGroup;
import com.d.a.c.e.b.c.a.call.StartVideoCall;
import com.d.a.c.e.b.c.a.call.VideoCallCanceled;
import com.d.a.c.e.b.c.a.call.VideoCallEnd;
import com.d.a.c.e.b.c.a.call.VideoCallRejected;
import com.d.a.l.b.c.a.type.CallMessageType;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;

public final class CallMessageMapper {

    public static CallEvent mapCallMessage(ChatMessageProto message) {
        // Logs the raw type before conversion, so a value that maps to no case can still be seen
        // in debug output.
        LogUtil.debug("audioChatMessageType 1:" + message.getMessageType());
        CallMessageType type = CallMessageType.from(message.getMessageType());
        CallEvent domain;
        switch (type) {
            case START_AUDIO_CHAT_IN_GROUP:
                domain = new StartAudioChatInGroup();
                break;
            // A group end is decoded by CallStatusMapper with the group decoder, not the one used
            // for one-to-one ends.
            case END_AUDIO_CHAT_IN_GROUP:
                domain = CallStatusMapper.mapCallStatus(message);
                break;
            case START_AUDIO_CHAT:
                domain = new StartAudioChat();
                break;
            // Decodes the content so that the event carries the end timestamp.
            case AUDIO_CHAT_END:
                domain = CallEndMapper.mapCallEnd(message);
                break;
            case AUDIO_CHAT_CANCELED:
                domain = new AudioChatCanceled();
                break;
            case AUDIO_CHAT_REJECTED:
                domain = new AudioChatRejected();
                break;
            case NO_RESPONSE:
                domain = new NoResponse();
                break;
            case VIDEO_CALL_REJECTED:
                domain = new VideoCallRejected();
                break;
            case VIDEO_CALL_CANCELED:
                domain = new VideoCallCanceled();
                break;
            case VIDEO_CALL_END:
                // A video call end reuses the audio end decoder and keeps only the call id of the
                // resulting AudioChatEnd.
                domain = new VideoCallEnd(CallEndMapper.mapCallEnd(message)
                        .getCallId());
                break;
            case START_VIDEO_CALL:
                domain = new StartVideoCall();
                break;
            // Also reached by any CallMessageType value that is not listed above.
            default:
                domain = NoCallEvent.INSTANCE;
                break;
        }
        return domain;
    }
}

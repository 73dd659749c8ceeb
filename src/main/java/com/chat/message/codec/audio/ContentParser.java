/*
 * Turns a raw call message string into a call event by reading its integer "tp" field and
 * switching on the resulting message type. Most types map to an event with no data. The audio end,
 * group audio end and video end types parse the string again through the duration-based decoders
 * to carry the "dur" value. An empty input or an unrecognised type ends in the shared unknown
 * event, while malformed JSON throws JsonException.
 */
package com.chat.message.codec.audio;

import com.d.a.c.e.b.c.a.call.AudioChatEnd;
import com.d.a.c.e.b.c.a.call.EndAudioChatInGroup;
import com.d.a.l.b.c.a.callevent.AudioChatCanceledEvent;
import com.d.a.l.b.c.a.callevent.AudioChatEndEvent;
import com.d.a.l.b.c.a.callevent.AudioChatRejectedEvent;
import com.d.a.l.b.c.a.callevent.CallEvent;
import com.d.a.l.b.c.a.callevent.EndAudioChatInGroupEvent;
import com.d.a.l.b.c.a.callevent.NoResponseEvent;
import com.d.a.l.b.c.a.callevent.StartAudioChatEvent;
import com.d.a.l.b.c.a.callevent.StartAudioChatInGroupEvent;
import com.d.a.l.b.c.a.callevent.StartVideoCallEvent;
import com.d.a.l.b.c.a.callevent.UnknownCallEvent;
import com.d.a.l.b.c.a.callevent.VideoCallCanceledEvent;
import com.d.a.l.b.c.a.callevent.VideoCallEndEvent;
import com.d.a.l.b.c.a.callevent.VideoCallRejectedEvent;
import com.d.a.l.b.c.a.type.CallMessageType;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;

/** Decoder for audio and video call message. */
public final class ContentParser extends ParamsWriter {
  /**
   * ContentParser
   * <p> parse audio call type.**/

  public static CallEvent parse(String rawData) throws JsonException {
    LogUtil.info("AudioChatMessageContent rawData:"+ rawData);
    // Checking for emptiness first skips parsing, so an empty string gives UNKNOWN instead of a
    // parse failure.
    CallMessageType type = StringUtils.isEmpty(rawData) ? CallMessageType.UNKNOWN
        : CallMessageType.from(getIntByKey("tp", ParamsFactory.parse(rawData)));

    switch (type) {
      case START_AUDIO_CHAT_IN_GROUP:
        return new StartAudioChatInGroupEvent();
      case START_AUDIO_CHAT:
        return new StartAudioChatEvent();
      case AUDIO_CHAT_END:
        return decodeAudioChatEnd(rawData);
      case END_AUDIO_CHAT_IN_GROUP:
        return decodeGroupAudioChatEnd(rawData);
      case AUDIO_CHAT_CANCELED:
        return new AudioChatCanceledEvent();
      case AUDIO_CHAT_REJECTED:
        return new AudioChatRejectedEvent();
      case START_VIDEO_CALL:
        return new StartVideoCallEvent();
      case VIDEO_CALL_CANCELED:
        return new VideoCallCanceledEvent();
      case VIDEO_CALL_REJECTED:
        return new VideoCallRejectedEvent();
      case VIDEO_CALL_END:
        return decodeVideoCallEnd(rawData);
      case NO_RESPONSE:
        return new NoResponseEvent();
      // Covers UNKNOWN and any type value without a case above; the single shared instance is
      // returned rather than a new object.
      default:
        return UnknownCallEvent.instance;
    }
  }

  /**
   * The string is parsed a second time here; the value read from "dur" comes back through
   * getCallId and becomes the event's argument.
   */
  private static CallEvent decodeAudioChatEnd(String rawData) throws JsonException {
    AudioChatEnd message = new DurationEncoder().decode(rawData);
    return new AudioChatEndEvent(message.getCallId());
  }

  private static EndAudioChatInGroupEvent decodeGroupAudioChatEnd(
      String rawData) throws JsonException {
    EndAudioChatInGroup message = new GroupAudioChatEndEncoder().decode(rawData);
    return new EndAudioChatInGroupEvent(message.getCallId());
  }

  /**
   * Video end messages share the audio end layout, so DurationEncoder reads their "dur" field too.
   */
  private static VideoCallEndEvent decodeVideoCallEnd(String rawData) throws JsonException {
    AudioChatEnd message = new DurationEncoder().decode(rawData);
    return new VideoCallEndEvent(message.getCallId());
  }
}

/*
 * Picks a JSON encoder for a call message by the message's runtime class and returns that
 * encoder's output. The constructor fills the map once, and encode only reads it afterwards. A
 * class with no entry yields an empty params object instead of an error.
 */
package com.chat.message.codec.audio;

import com.d.a.c.e.b.c.a.call.AudioChatCanceled;
import com.d.a.c.e.b.c.a.call.AudioChatEnd;
import com.d.a.c.e.b.c.a.call.AudioChatRejected;
import com.d.a.c.e.b.c.a.call.CallEvent;
import com.d.a.c.e.b.c.a.call.EndAudioChatInGroup;
import com.d.a.c.e.b.c.a.call.NoResponse;
import com.d.a.c.e.b.c.a.call.StartAudioChat;
import com.d.a.c.e.b.c.a.call.StartAudioChatInGroup;
import com.d.a.c.e.b.c.a.call.StartVideoCall;
import com.d.a.c.e.b.c.a.call.VideoCallCanceled;
import com.d.a.c.e.b.c.a.call.VideoCallEnd;
import com.d.a.c.e.b.c.a.call.VideoCallRejected;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;

import java.util.HashMap;

/**
 * Registry of message content encoders that are used to convert a call message content to json.
 */
public final class ContentEncoderRegistry extends ParamsWriter {

  /**
   * Raw ContentEncoder values let one map hold encoders for different message types; each key
   * pairs a message class with the encoder written for it.
   */
  private final HashMap<Class<? extends CallEvent>, ContentEncoder> encoders;

  public ContentEncoderRegistry() {
    encoders = new HashMap<Class<? extends CallEvent>, ContentEncoder>() {
      {
        put(StartAudioChatInGroup.class, new StartGroupAudioChatEncoder());
        put(EndAudioChatInGroup.class, new GroupAudioChatEndEncoder());
        put(StartAudioChat.class, new StartAudioChatEncoder());
        put(AudioChatEnd.class, new DurationEncoder());
        put(AudioChatCanceled.class, new SimpleTypeEncoder());
        put(AudioChatRejected.class, new AudioChatRejectedEncoder());
        put(NoResponse.class, new NoResponseEncoder());
        put(StartVideoCall.class, new StartVideoCallEncoder());
        put(VideoCallRejected.class, new VideoCallRejectedEncoder());
        put(VideoCallCanceled.class, new VideoCallCanceledEncoder());
        put(VideoCallEnd.class, new VideoCallEndEncoder());
      }
    };
  }

  public JsonObject encode(CallEvent message) {
    // The lookup uses the exact runtime class, so a subclass of a registered class finds no
    // encoder and gets the empty result.
    ContentEncoder encoder = encoders.get(message.getClass());
    if (encoder != null) {
      return encoder.encode(cast(message, message.getClass()));
    } else {
      return newParams();
    }
  }

  /**
   * Unchecked cast with no runtime check here; correctness rests on the map pairing each class
   * with its matching encoder.
   */
  private <O, T> T cast(O object, Class<T> type) {
    return (T) object;
  }
}

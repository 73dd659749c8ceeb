/*
 * Reads and writes the audio chat end message. encode writes the type under "tp" and the getCallId
 * value under "dur". decode parses a string and reads only "dur" back into a new AudioChatEnd.
 * ContentParser also uses decode for video end messages.
 */
package com.chat.message.codec.audio;

import com.d.a.c.e.b.c.a.call.AudioChatEnd;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;

/** Encoder|decoder for audio chat end message. */
public final class DurationEncoder extends ContentEncoder<AudioChatEnd> {

  public AudioChatEnd decode(String rawData) throws JsonException {
    JsonObject params = ParamsFactory.parse(rawData);
    long duration = getLong(params, "dur");
    return new AudioChatEnd(duration);
  }

  @Override
  public JsonObject encode(AudioChatEnd message) {
    return new ParamsBuilder()
        .putInt("tp", message.getType().getValue())
        .putLong("dur", message.getCallId())
        .getParams();
  }
}

/*
 * Writes a group audio chat end message as "tp" plus the getCallId value under "dur". decode reads
 * "dur" back from a string and throws JsonException on bad input, unlike GroupAudioChatEndDecoder,
 * which falls back to -1.
 */
package com.chat.message.codec.audio;

import com.d.a.c.e.b.c.a.call.EndAudioChatInGroup;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;

/** Encoder|decoder for audio chat end in the group message. */
final class GroupAudioChatEndEncoder extends ContentEncoder<EndAudioChatInGroup> {

  public EndAudioChatInGroup decode(String rawData) throws JsonException {
    JsonObject params = parseParams(rawData);
    long duration = getLong(params, "dur");
    return new EndAudioChatInGroup(duration);
  }

  @Override
  public JsonObject encode(EndAudioChatInGroup message) {
    return new ParamsBuilder()
        .putInt("tp", message.getType().getValue())
        .putLong("dur", message.getCallId())
        .getParams();
  }
}

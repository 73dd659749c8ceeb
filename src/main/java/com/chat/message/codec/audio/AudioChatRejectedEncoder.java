/*
 * Encodes a rejected audio chat as a JSON object holding only its type value under "tp"; the
 * registry selects it for AudioChatRejected messages.
 */
package com.chat.message.codec.audio;

import com.d.a.c.e.b.c.a.call.AudioChatRejected;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

/** Encoder <em>only</em> for audio chat rejected message. */
final class AudioChatRejectedEncoder extends ContentEncoder<AudioChatRejected> {

  @Override
  public JsonObject encode(AudioChatRejected message) {
    return new ParamsBuilder().putInt("tp", message.getType().getValue()).getParams();
  }
}

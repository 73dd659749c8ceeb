/*
 * Encodes an audio chat start as a JSON object carrying only the type value under "tp";
 * ContentParser maps that value back to a start event.
 */
package com.chat.message.codec.audio;

import com.d.a.c.e.b.c.a.call.StartAudioChat;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

/** Encoder <em>only</em> for audio chat start message. */
final class StartAudioChatEncoder extends ContentEncoder<StartAudioChat> {
  @Override
  public JsonObject encode(StartAudioChat message) {
    return new ParamsBuilder().putInt("tp", message.getType().getValue()).getParams();
  }
}

/*
 * Encodes a video call start as a JSON object with only the type value under "tp"; nothing else
 * from the message is written.
 */
package com.chat.message.codec.audio;

import com.d.a.c.e.b.c.a.call.StartVideoCall;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;

/** Encoder <em>only</em> for video call start message. */
final class StartVideoCallEncoder extends ContentEncoder<StartVideoCall> {

  @Override
  public JsonObject encode(StartVideoCall message) {
    return new ParamsBuilder().putInt("tp", message.getType().getValue()).getParams();
  }
}
